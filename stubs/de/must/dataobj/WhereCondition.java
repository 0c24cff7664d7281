/*
 * Stand-in for the framework's data layer, written from this project's calls.
 */
package de.must.dataobj;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined by AND, each a column compared with a value passed as a parameter.
 */
public class WhereCondition {
	private final StringBuilder sql = new StringBuilder();
	final List<Object> values = new ArrayList<Object>();

	public WhereCondition(DataObject dataObject) {
	}

	public void append(String column, Object value) {
		if (sql.length() > 0) {
			sql.append(" and ");
		}
		sql.append(column).append(" = ?");
		values.add(value);
	}

	public String toString() {
		return sql.toString();
	}
}
