/*
 * Stand-in for the framework's form builder, written from this project's calls: logs one
 * property-field line per column of a table, read from the JDBC metadata of the main connection.
 * The table is named directly or by its data object class.
 */
package de.must.util;

import de.must.dataobj.DataObject;
import de.must.io.Logger;
import de.must.middle.GlobalStd;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FormBuilder {
	public static void createPropertyInstructions(String table) {
		if (table == null || table.trim().length() == 0) {
			return;
		}
		table = table.trim();
		try {
			table = ((DataObject) Class.forName(table).getDeclaredConstructor().newInstance()).getTableName();
		} catch (Exception | LinkageError ex) {
			// not a data object class: the name is the table's
		}
		Connection connection = GlobalStd.getStdInstance().getMainConnection();
		try (ResultSet rs = connection.getMetaData().getColumns(null, null, table.toUpperCase(), null)) {
			while (rs.next()) {
				String column = rs.getString("COLUMN_NAME");
				String type = rs.getString("TYPE_NAME");
				String kind = type.contains("CHAR") ? "Text" : type.contains("DATE") || type.contains("TIME") ? "Date"
						: type.contains("INT") ? "Int" : "Decimal";
				Logger.getInstance().debug(FormBuilder.class, "create" + kind + "Field(getTranslation(\"TEXT_" + column
						+ "\"), \"" + column + "\"); // " + type + "(" + rs.getInt("COLUMN_SIZE") + ")");
			}
		} catch (SQLException ex) {
			Logger.getInstance().error(FormBuilder.class, ex);
		}
	}
}
