/*
 * Stand-in for the framework's calendar helper, written from this project's calls.
 */
package de.must.util;

import java.util.Calendar;

public class MustCalendar {
	public static String getCurrentYearAsString() {
		return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
	}
}
