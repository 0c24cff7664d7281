/*
 * The common parameter editor: one field per entry of a parameter store (a check box where the
 * default is true or false), Save stores each changed value through the store.
 */
package lib.wui;

import de.must.middle.ParameterStore;
import de.must.middle.ParameterStore.Entry;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import lib.common.R;

/**
 * Builds a modal dialog from the given entries, with one labelled row per entry. An entry whose
 * default is exactly true or false gets a check box; every other entry gets a text field holding
 * the stored value. Save compares each field with the store, writes only the values that differ,
 * adds their keys to changedKeys and closes the dialog. Cancel and the window close button dispose
 * of the dialog without writing. Fields and entries share indexes, so save reads field i for entry
 * i.
 */
public class ParamEditor extends JDialog {
	private final ParameterStore store;
	private final Entry[] entries;
	private final JComponent[] fields;
	protected final JButton saveButton = new JButton(R.getString("Speichern"));
	/** The keys whose values the last save changed. */
	protected final Set<String> changedKeys = new HashSet<String>();

	public ParamEditor(Frame owner, String titleKey, ParameterStore store, Entry... entries) {
		super(owner, R.getString(titleKey), true);
		this.store = store;
		this.entries = entries;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		fields = new JComponent[entries.length];
		JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
		for (int i = 0; i < entries.length; i++) {
			String value = store.getValue(entries[i]);
			// A check box starts from the stored value read as a boolean, so the text value
			// fetched above fills only text fields.
			if (isFlag(entries[i])) {
				fields[i] = new JCheckBox("", store.getValueAsBoolean(entries[i]));
			} else {
				fields[i] = new JTextField(value, 20);
			}
			fields[i].setName(entries[i].getKey());
			form.add(new JLabel(R.getString(entries[i].getKey())));
			form.add(fields[i]);
		}
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton cancelButton = new JButton(R.getString("Abbrechen"));
		buttonPanel.add(saveButton);
		buttonPanel.add(cancelButton);
		saveButton.addActionListener(e -> save());
		cancelButton.addActionListener(e -> dispose());
		add(new JScrollPane(form));
		add(buttonPanel, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	private static boolean isFlag(Entry entry) {
		// Only the exact lowercase strings count, so a null default or "TRUE" gives a text field.
		return "true".equals(entry.getDefaultValue()) || "false".equals(entry.getDefaultValue());
	}

	private void save() {
		for (int i = 0; i < entries.length; i++) {
			String value = fields[i] instanceof JCheckBox ? String.valueOf(((JCheckBox) fields[i]).isSelected())
					: ((JTextField) fields[i]).getText().trim();
			// Check boxes are compared through getValueAsBoolean rather than as text, so a
			// differently spelled true value in the store does not count as a change.
			boolean changed = fields[i] instanceof JCheckBox ? store.getValueAsBoolean(entries[i]) != Boolean.parseBoolean(value)
					: !value.equals(store.getValue(entries[i]));
			if (changed) {
				store.set(entries[i], value);
				changedKeys.add(entries[i].getKey());
			}
		}
		dispose();
	}
}
