/*
 * Stand-in for the framework's data layer, written from this project's calls.
 */
package de.must.dataobj;

import java.sql.Connection;

/**
 * What a data object is built on: the connection, null for the main connection.
 */
public class DataObjectConstructionDetails {
	private final Connection connection;

	public DataObjectConstructionDetails(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}
}
