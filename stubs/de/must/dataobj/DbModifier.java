/*
 * Stand-in for the framework's table builder, written from this project's calls: creates a data
 * object's table from its column list, or adds the columns a table lacks.
 */
package de.must.dataobj;

import de.must.io.Logger;
import de.must.middle.GlobalStd;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DbModifier {
	private boolean dropBeforeCreation;

	public void setDropBeforeCreation(boolean dropBeforeCreation) {
		this.dropBeforeCreation = dropBeforeCreation;
	}

	public boolean createTable(Connection connection, DataObject dataObject) {
		String[][] columns = dataObject.getColumns();
		StringBuilder sql = new StringBuilder("create table " + dataObject.getTableName() + " (");
		for (String[] column : columns) {
			sql.append(column[0]).append(" ").append(column[1]).append(", ");
		}
		sql.append("primary key (").append(dataObject.getKeyName()).append("))");
		try (Statement statement = connection.createStatement()) {
			if (dropBeforeCreation) {
				try {
					statement.executeUpdate("drop table " + dataObject.getTableName());
				} catch (SQLException ex) {
					Logger.getInstance().warn(getClass(), ex.getMessage());
				}
			}
			statement.executeUpdate(sql.toString());
			return true;
		} catch (SQLException ex) {
			Logger.getInstance().error(getClass(), sql + ": " + ex);
			return false;
		}
	}

	/**
	 * Adds each column of the data object that the table lacks, on a connection of its own.
	 */
	public boolean updateTable(GlobalStd.ConnectionSpecification specification, DataObject dataObject) {
		try (Connection connection = specification.connect(); Statement statement = connection.createStatement()) {
			for (String[] column : dataObject.getColumns()) {
				try (ResultSet rs = connection.getMetaData().getColumns(null, null,
						dataObject.getTableName().toUpperCase(), column[0].toUpperCase())) {
					if (!rs.next()) {
						statement.executeUpdate("alter table " + dataObject.getTableName() + " add column " + column[0]
								+ " " + column[1]);
					}
				}
			}
			return true;
		} catch (SQLException ex) {
			Logger.getInstance().error(getClass(), ex);
			return false;
		}
	}
}
