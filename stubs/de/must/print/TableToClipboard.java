/*
 * Stand-in for the framework's table copy, written from this project's calls: the selected rows of
 * a table (all rows when none is selected) go to the system clipboard as tab-separated text, below
 * a line with the column names.
 */
package de.must.print;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JTable;

public class TableToClipboard {
	public TableToClipboard(String title, String appName, JTable table, String[] columnNames) {
		StringBuilder text = new StringBuilder(String.join("\t", columnNames)).append('\n');
		int[] rows = table.getSelectedRows();
		if (rows.length == 0) {
			rows = new int[table.getRowCount()];
			for (int i = 0; i < rows.length; i++) {
				rows[i] = i;
			}
		}
		for (int row : rows) {
			for (int column = 0; column < table.getColumnCount(); column++) {
				Object value = table.getValueAt(row, column);
				text.append(column == 0 ? "" : "\t").append(value == null ? "" : value);
			}
			text.append('\n');
		}
		StringSelection selection = new StringSelection(text.toString());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}
}
