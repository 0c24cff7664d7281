/*
 * Stand-in for the framework's UI, written from this project's calls: the generic record editor: a field per column
 * of one record of a data object; Save stores it and tells the list.
 */
package de.must.wuic;

import de.must.dataobj.DataObject;
import de.must.dataobj.Identifier;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RecordEditor extends JDialog {
	private DataObject dataObject;
	private Map<String, JTextField> fields = new LinkedHashMap<String, JTextField>();
	private Runnable afterSave;

	/**
	 * @param identifier the record to edit, null for a new one.
	 * @param copy true to save the record as a new one.
	 */
	public RecordEditor(Frame owner, DataObject dataObject, Identifier identifier, boolean copy, Runnable afterSave) {
		super(owner, dataObject.getTableName());
		this.dataObject = dataObject;
		this.afterSave = afterSave;
		if (identifier != null) {
			dataObject.load(identifier);
		}
		JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
		String[][] columns = dataObject.getColumns();
		for (int i = 1; i < columns.length; i++) {
			JTextField field = new JTextField(dataObject.getText(columns[i][0]), 20);
			field.setName(columns[i][0]);
			fields.put(columns[i][0], field);
			form.add(new JLabel(columns[i][0]));
			form.add(field);
		}
		if (copy) {
			dataObject.newInput(); // the fields keep the values for the new record
		}
		getContentPane().add(form, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		MustButton.addNewInstanceToPanel(buttons, GlobalInWuicStd.getTranslation("TEXT_SAVE")).addActionListener(e -> save());
		MustButton.addNewInstanceToPanel(buttons, GlobalInWuicStd.getTranslation("TEXT_CANCEL")).addActionListener(e -> dispose());
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Stores the fields, converted to their column's type; an empty field stores null.
	 */
	public boolean save() {
		for (String[] column : dataObject.getColumns()) {
			JTextField field = fields.get(column[0]);
			if (field != null) {
				String text = field.getText().trim();
				Object value = text;
				if (text.length() == 0) {
					value = null;
				} else if (column[1].startsWith("INT")) {
					value = Integer.valueOf(text);
				} else if (column[1].startsWith("DATE")) {
					value = java.sql.Date.valueOf(text);
				}
				dataObject.setValue(column[0], value);
			}
		}
		boolean saved = dataObject.save();
		if (saved) {
			dispose();
			afterSave.run();
		}
		return saved;
	}
}
