/*
 * Stand-in for the framework's data object, written from this project's calls: one table over
 * JDBC, named with its columns by the subclass (the first column is the int key). A missing
 * table is created at first use. It holds one current row, loaded by key or read row by row from
 * a query, edits it and saves it, and tells listeners of selections and changes.
 */
package de.must.dataobj;

import de.must.io.Logger;
import de.must.middle.GlobalStd;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DataObject {
	private static final List<DataChangeListener> changeListeners = new CopyOnWriteArrayList<DataChangeListener>();
	private static final Set<String> checkedTables = new HashSet<String>();
	private static DataChangeListener changeLogger;

	private final List<DataSelectionListener> selectionListeners = new CopyOnWriteArrayList<DataSelectionListener>();
	private final Connection connection;
	private final String tableName;
	private final String[][] columns;
	private Map<String, Object> row = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
	private boolean loaded;
	private PreparedStatement queryStatement;
	private ResultSet resultSet;

	/**
	 * @param columns name and SQL type of each column, the int key first.
	 */
	protected DataObject(DataObjectConstructionDetails details, String tableName, String[][] columns) {
		this(details == null ? null : details.getConnection(), tableName, columns);
	}

	protected DataObject(Connection connection, String tableName, String[][] columns) {
		this.connection = connection != null ? connection : GlobalStd.getStdInstance().getMainConnection();
		this.tableName = tableName;
		this.columns = columns;
		synchronized (checkedTables) {
			String checkKey = System.identityHashCode(this.connection) + tableName;
			if (!checkedTables.contains(checkKey)) {
				try (ResultSet rs = this.connection.getMetaData().getTables(null, null, tableName.toUpperCase(), null)) {
					if (!rs.next()) {
						new DbModifier().createTable(this.connection, this);
					}
					checkedTables.add(checkKey);
				} catch (SQLException ex) {
					Logger.getInstance().error(getClass(), ex);
				}
			}
		}
	}

	public static void setChangeLogger(DataChangeListener logger) {
		changeLogger = logger;
	}

	public String getTableName() {
		return tableName;
	}

	public String[][] getColumns() {
		return columns;
	}

	public String getKeyName() {
		return columns[0][0];
	}

	public Connection getConnection() {
		return connection;
	}

	public boolean load(Identifier identifier) {
		return load(identifier.getIntIdentifier());
	}

	/**
	 * Loads the row with that key as the current row and tells the selection listeners.
	 *
	 * @return false when there is no such row; the current row is then empty.
	 */
	public boolean load(int key) {
		row.clear();
		loaded = false;
		try (PreparedStatement ps = connection.prepareStatement("select * from " + tableName + " where "
				+ getKeyName() + " = ?")) {
			ps.setInt(1, key);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				copyRow(rs);
				loaded = true;
			}
			rs.close();
		} catch (SQLException ex) {
			Logger.getInstance().error(getClass(), ex);
		}
		for (DataSelectionListener listener : selectionListeners) {
			listener.DataSelectionPerformed(new DataSelectionEvent(this));
		}
		return loaded;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean select(String fields, WhereCondition whereCondition) {
		return select(fields, whereCondition.toString(), null, whereCondition.values.toArray());
	}

	public boolean select(String fields, String whereCondition, String orderBy) {
		return select(fields, whereCondition, orderBy, new Object[0]);
	}

	/**
	 * Starts a query of the fields (the key is always read too), rows read by nextRow.
	 */
	public boolean select(String fields, String whereCondition, String orderBy, Object... values) {
		closeQuery();
		String sql = "select " + ("*".equals(fields.trim()) ? "*" : getKeyName() + ", " + fields) + " from " + tableName;
		if (whereCondition != null && whereCondition.trim().length() > 0) {
			sql += " where " + whereCondition;
		}
		if (orderBy != null && orderBy.trim().length() > 0) {
			sql += " order by " + orderBy;
		}
		try {
			queryStatement = connection.prepareStatement(sql);
			for (int i = 0; i < values.length; i++) {
				queryStatement.setObject(i + 1, values[i]);
			}
			resultSet = queryStatement.executeQuery();
			return true;
		} catch (SQLException ex) {
			Logger.getInstance().error(getClass(), sql + ": " + ex);
			return false;
		}
	}

	public boolean nextRow() {
		row.clear();
		loaded = false;
		try {
			if (resultSet != null && resultSet.next()) {
				copyRow(resultSet);
				return loaded = true;
			}
		} catch (SQLException ex) {
			Logger.getInstance().error(getClass(), ex);
		}
		closeQuery();
		return false;
	}

	private void copyRow(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			row.put(md.getColumnName(i), rs.getObject(i));
		}
	}

	public void closeQuery() {
		try {
			if (queryStatement != null) {
				queryStatement.close();
			}
		} catch (SQLException ex) {
			Logger.getInstance().error(getClass(), ex);
		}
		queryStatement = null;
		resultSet = null;
	}

	public Vector<Object[]> getRows(String sql, Object... values) {
		Vector<Object[]> rows = new Vector<Object[]>();
		try (PreparedStatement ps = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Object[] values1 = new Object[rs.getMetaData().getColumnCount()];
				for (int i = 0; i < values1.length; i++) {
					values1[i] = rs.getObject(i + 1);
				}
				rows.add(values1);
			}
		} catch (SQLException ex) {
			Logger.getInstance().error(getClass(), sql + ": " + ex);
		}
		return rows;
	}

	public Object getValue(String column) {
		return row.get(column);
	}

	public String getText(String column) {
		Object value = row.get(column);
		return value == null ? "" : value.toString();
	}

	public int getInt(String column) {
		Object value = row.get(column);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public java.sql.Date getDate(String column) {
		Object value = row.get(column);
		return value instanceof java.util.Date ? new java.sql.Date(((java.util.Date) value).getTime()) : null;
	}

	public void setValue(String column, Object value) {
		row.put(column, value);
	}

	public Identifier getIdentifier() {
		return new Identifier(getIdentifyValueInt());
	}

	public int getIdentifyValueInt() {
		return getInt(getKeyName());
	}

	public void newInput() {
		row.clear();
		loaded = false;
	}

	/**
	 * Inserts the current row (with the next free key unless one is set) or updates the loaded one.
	 */
	public boolean save() {
		try {
			if (loaded) {
				StringBuilder sql = new StringBuilder("update " + tableName + " set ");
				Vector<Object> values = new Vector<Object>();
				for (String[] column : columns) {
					if (row.containsKey(column[0]) && column != columns[0]) {
						sql.append(values.isEmpty() ? "" : ", ").append(column[0]).append(" = ?");
						values.add(row.get(column[0]));
					}
				}
				values.add(getIdentifyValueInt());
				execute(sql + " where " + getKeyName() + " = ?", values.toArray());
			} else {
				if (getIdentifyValueInt() <= 0) {
					row.put(getKeyName(), nextKey());
				}
				StringBuilder names = new StringBuilder();
				StringBuilder marks = new StringBuilder();
				Vector<Object> values = new Vector<Object>();
				for (String[] column : columns) {
					if (row.get(column[0]) != null) {
						names.append(values.isEmpty() ? "" : ", ").append(column[0]);
						marks.append(values.isEmpty() ? "?" : ", ?");
						values.add(row.get(column[0]));
					}
				}
				execute("insert into " + tableName + " (" + names + ") values (" + marks + ")", values.toArray());
				loaded = true;
			}
			fireDataChanged();
			return true;
		} catch (SQLException ex) {
			Logger.getInstance().error(getClass(), ex);
			return false;
		}
	}

	private int nextKey() throws SQLException {
		Object[] max = getRows("select max(" + getKeyName() + ") from " + tableName).get(0);
		return max[0] == null ? 1 : ((Number) max[0]).intValue() + 1;
	}

	public boolean delete(int key) {
		try {
			execute("delete from " + tableName + " where " + getKeyName() + " = ?", key);
			row.put(getKeyName(), key);
			fireDataChanged();
			newInput();
			return true;
		} catch (SQLException ex) {
			Logger.getInstance().error(getClass(), ex);
			return false;
		}
	}

	private void execute(String sql, Object... values) throws SQLException {
		try (PreparedStatement ps = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		}
	}

	private void fireDataChanged() {
		DataChangedEvent event = new DataChangedEvent(this, tableName, getIdentifier());
		if (changeLogger != null) {
			changeLogger.dataChangePerformed(event);
		}
		for (DataChangeListener listener : changeListeners) {
			listener.dataChangePerformed(event);
		}
	}

	/**
	 * Listeners hear of changes to any table made through any data object.
	 */
	public void addDataChangeListener(DataChangeListener listener) {
		changeListeners.add(listener);
	}

	public void removeDataChangeListener(DataChangeListener listener) {
		changeListeners.remove(listener);
	}

	public void addDataSelectionListener(DataSelectionListener listener) {
		selectionListeners.add(listener);
	}

	public void removeDataSelectionListener(DataSelectionListener listener) {
		selectionListeners.remove(listener);
	}

	public void free() {
		closeQuery();
	}
}
