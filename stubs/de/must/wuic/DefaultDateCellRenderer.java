/*
 * Stand-in for the framework's UI, written from this project's calls: shows dates as dd.MM.yy.
 */
package de.must.wuic;

import de.must.util.DateString;

import javax.swing.table.DefaultTableCellRenderer;

public class DefaultDateCellRenderer extends DefaultTableCellRenderer {
	protected void setValue(Object value) {
		setText(value instanceof java.util.Date ? new DateString(new java.sql.Date(((java.util.Date) value).getTime()))
				.getEditableDateStringShort() : "");
	}
}
