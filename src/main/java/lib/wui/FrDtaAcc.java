/*
 * Free data access: pick any table of the database and edit its rows; a changed cell is written
 * back at once, the row found by the value of its first column.
 */
package lib.wui;

import de.must.io.Logger;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import lib.common.R;

/**
 * Lists the base tables of the connection's current schema in a combo box, shows the chosen table
 * in a JTable, and writes each edited cell back through write, keyed on the value of the row's
 * first column.
 */
public class FrDtaAcc extends JFrame {
	private final Connection connection;
	private final JComboBox<String> tableChooser = new JComboBox<String>();
	private final JTable table = new JTable();
	private final JLabel status = new JLabel(" ");
	/**
	 * The java.sql.Types code of each column of the table loaded last, indexed from 0. load
	 * replaces it and write reads it to bind a new value, so it always belongs to the table on
	 * screen.
	 */
	private int[] types;

	public FrDtaAcc(Connection connection) {
		super(R.getString("Freier_Datenzugriff"));
		this.connection = connection;
		// The "%" pattern matches every table name, and only objects of type TABLE are listed, so
		// views and system tables stay out.
		try (ResultSet rs = connection.getMetaData().getTables(null, connection.getSchema(), "%",
				new String[] { "TABLE" })) {
			while (rs.next()) {
				tableChooser.addItem(rs.getString("TABLE_NAME"));
			}
		} catch (SQLException ex) {
			// On failure the chooser keeps the names read so far, and the message goes to the
			// status line.
			status.setText(ex.getMessage());
		}
		// The listener is added only after the loop, so filling the chooser, which selects its
		// first item, does not start a load; the first table is loaded explicitly below.
		tableChooser.addActionListener(e -> load((String) tableChooser.getSelectedItem()));
		getContentPane().add(tableChooser, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(status, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(900, 500);
		if (tableChooser.getItemCount() > 0) {
			load(tableChooser.getItemAt(0));
		}
		setVisible(true);
	}

	/**
	 * Reads every row of the table into vectors and installs a new model. The model keeps
	 * tableName, so a later edit goes to the table its row came from.
	 */
	private void load(final String tableName) {
		Vector<String> names = new Vector<String>();
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		try (Statement statement = connection.createStatement()) {
			ResultSet rs = statement.executeQuery("select * from \"" + tableName + "\"");
			ResultSetMetaData md = rs.getMetaData();
			// JDBC columns count from 1 and types from 0; column i lands in types[i - 1].
			types = new int[md.getColumnCount()];
			for (int i = 1; i <= types.length; i++) {
				names.add(md.getColumnName(i));
				types[i - 1] = md.getColumnType(i);
			}
			while (rs.next()) {
				Vector<Object> row = new Vector<Object>();
				for (int i = 1; i <= types.length; i++) {
					row.add(rs.getObject(i));
				}
				rows.add(row);
			}
			status.setText(rows.size() + " " + R.getString("Zeilen"));
		} catch (SQLException ex) {
			// After an error the model below is still replaced, holding the columns and rows read
			// before it.
			status.setText(ex.getMessage());
		}
		table.setModel(new DefaultTableModel(rows, names) {
			@Override
			public boolean isCellEditable(int row, int column) {
				// Column 0 holds the key that write uses to find the row, so it stays read-only.
				return column > 0;
			}

			@Override
			public void setValueAt(Object value, int row, int column) {
				// The cell in the model changes only when write succeeded; otherwise the old value
				// stays shown.
				if (write(tableName, getColumnName(column), column, value, getColumnName(0), getValueAt(row, 0))) {
					super.setValueAt(value, row, column);
				}
			}
		});
	}

	/**
	 * Updates one cell of the row with the key; an empty text becomes null.
	 */
	private boolean write(String tableName, String column, int index, Object value, String keyColumn, Object key) {
		try (PreparedStatement ps = connection.prepareStatement("update \"" + tableName + "\" set \"" + column
				+ "\" = ? where \"" + keyColumn + "\" = ?")) {
			// Clearing a cell gives "", which is stored as SQL NULL of the column's type, not as
			// an empty string.
			if (value == null || value.toString().length() == 0) {
				ps.setNull(1, types[index]);
			} else {
				// The value is bound as text with the column's type code, leaving the conversion
				// to the driver.
				ps.setObject(1, value.toString(), types[index]);
			}
			ps.setObject(2, key);
			// Shows the count of rows updated: 0 when no row has the key, more than 1 when the key
			// value occurs several times.
			status.setText(ps.executeUpdate() + " " + R.getString("Zeilen_gespeichert"));
			return true;
		} catch (SQLException | RuntimeException ex) {
			// Returning false keeps the old value in the grid; the error is logged and shown.
			Logger.getInstance().warn(getClass(), ex);
			status.setText(ex.getMessage());
			return false;
		}
	}
}
