/*
 * Stand-in for the framework's batch controller window, written from this project's calls: it
 * shows what a running batch thread reports.
 */
package de.must.wuic;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class BatchThreadControllerFrame extends JFrame {
	private final JLabel messageLabel = new JLabel(" ");

	public BatchThreadControllerFrame() {
		add(messageLabel);
		setSize(400, 100);
	}

	public void report(String message) {
		SwingUtilities.invokeLater(() -> {
			messageLabel.setText(message);
			setVisible(true);
		});
	}
}
