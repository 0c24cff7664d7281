/*
 * Stand-in for the framework's export start dialog, written from this project's calls: a modal
 * dialog asking for the output file, kept in the given parameter.
 */
package de.must.wuic;

import de.must.middle.ParameterStore;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ExportStartDialog extends JDialog {
	private final JTextField fileField = new JTextField(30);
	private boolean canceled = true;

	public ExportStartDialog(Frame owner, String title, ParameterStore store, ParameterStore.Entry entry) {
		super(owner, title, true);
		fileField.setText(store.getValue(entry));
		JButton okButton = new JButton("OK");
		JButton cancelButton = new JButton("Abbrechen");
		okButton.addActionListener(e -> {
			store.set(entry, fileField.getText().trim());
			canceled = false;
			dispose();
		});
		cancelButton.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(okButton);
		buttons.add(cancelButton);
		add(fileField);
		add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	public boolean isCanceled() {
		return canceled;
	}

	public String getFileSpec() {
		return fileField.getText().trim();
	}
}
