/*
 * Stand-in for the framework's free SQL window, written from this project's calls: runs the typed
 * SQL statement on the connection and shows the result rows, the update count or the error.
 */
package de.must.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class FrSqlExc extends JFrame {
	private final Connection connection;
	private final JTextArea sqlArea = new JTextArea(5, 60);
	private final JSplitPane split;

	public FrSqlExc(Connection connection) {
		super("SQL");
		this.connection = connection;
		JButton runButton = new JButton("Run");
		runButton.addActionListener(e -> run());
		JPanel top = new JPanel(new BorderLayout());
		top.add(runButton, BorderLayout.EAST);
		top.add(new JScrollPane(sqlArea), BorderLayout.CENTER);
		split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, new JLabel());
		getContentPane().add(split);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(800, 500);
		setVisible(true);
	}

	private void run() {
		String sql = sqlArea.getText().trim();
		if (sql.endsWith(";")) {
			sql = sql.substring(0, sql.length() - 1);
		}
		try (Statement statement = connection.createStatement()) {
			if (statement.execute(sql)) {
				ResultSet rs = statement.getResultSet();
				Vector<String> names = new Vector<String>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					names.add(rs.getMetaData().getColumnLabel(i));
				}
				Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
				while (rs.next()) {
					Vector<Object> row = new Vector<Object>();
					for (int i = 1; i <= names.size(); i++) {
						row.add(rs.getObject(i));
					}
					rows.add(row);
				}
				show(new JScrollPane(new JTable(rows, names)));
			} else {
				show(new JLabel(statement.getUpdateCount() + " rows changed"));
			}
		} catch (SQLException ex) {
			show(new JLabel(ex.getMessage()));
		}
	}

	private void show(Component result) {
		split.setBottomComponent(result);
		split.revalidate();
	}
}
