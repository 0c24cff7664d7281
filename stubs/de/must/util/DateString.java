/*
 * Stand-in for the framework's date text, written from this project's calls.
 */
package de.must.util;

import java.text.SimpleDateFormat;

public class DateString {
	private java.util.Date date;

	public DateString(java.util.Date date) {
		this.date = date;
	}

	/**
	 * @return the date as the user types it, e.g. 24.12.26, or "" without a date.
	 */
	public String getEditableDateStringShort() {
		return date == null ? "" : new SimpleDateFormat("dd.MM.yy").format(date);
	}
}
