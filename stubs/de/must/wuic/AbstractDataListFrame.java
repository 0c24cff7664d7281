/*
 * Stand-in for the framework's UI, written from this project's calls: a window holding one list inlay, with its
 * status line; one main instance per class.
 */
package de.must.wuic;

import java.awt.BorderLayout;

import javax.swing.JLabel;

public class AbstractDataListFrame extends MustFrame implements AbstractDataListInlay.Owner {
	private JLabel statusLabel = new JLabel(" ");
	protected AbstractDataListInlay inlay;

	public void setInlay(AbstractDataListInlay inlay) {
		this.inlay = inlay;
		getContentPane().add(inlay, BorderLayout.CENTER);
		getContentPane().add(statusLabel, BorderLayout.SOUTH);
		setTitle(inlay.getTitle());
		pack();
	}

	public AbstractDataListInlay getInlay() {
		return inlay;
	}

	public void open() {
		setVisible(true);
		toFront();
		inlay.reactivate();
	}

	public void setMessageToKeep(String message) {
		statusLabel.setText(statusLabel.getText().trim().length() == 0 ? message : statusLabel.getText() + " - " + message);
	}

	public void resetMessage() {
		statusLabel.setText(" ");
	}

	public String getMessage() {
		return statusLabel.getText();
	}

	public void dispose() {
		inlay.free();
		super.dispose();
	}
}
