/*
 * The common base of the small batch screens: a file or folder to choose (where one is needed),
 * option fields, a start button, and the result shown below. A callback, where given, runs when
 * the screen is closed.
 */
package lib.wui;

import de.must.io.Logger;
import de.must.util.Callback;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import lib.common.R;

/**
 * Subclasses add their option fields with addOption and supply run; the start button calls run
 * with the path field's file and shows the returned text, or the error.
 */
public abstract class FrSbBase extends JDialog {
	/**
	 * Used as chooserMode when a screen needs no file or folder, so no path row is built.
	 */
	public static final int NO_PATH = -1;
	protected final JTextField pathField = new JTextField(30);
	protected final JButton startButton = new JButton(R.getString("Start"));
	protected final JTextArea resultArea = new JTextArea(10, 50);
	/**
	 * Two columns: each option is a label on the left and its field on the right.
	 */
	private final JPanel optionPanel = new JPanel(new GridLayout(0, 2, 4, 4));
	/** true: the screen closes itself after a run without error. */
	protected boolean closeWhenDone;

	/**
	 * @param chooserMode JFileChooser.FILES_ONLY or DIRECTORIES_ONLY, or NO_PATH.
	 */
	protected FrSbBase(Frame owner, String titleKey, int chooserMode, String path, Callback callback) {
		super(owner, R.getString(titleKey));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// The path row and its choose button exist only when a file or folder is needed.
		if (chooserMode != NO_PATH) {
			JPanel pathPanel = new JPanel(new BorderLayout());
			JButton chooseButton = new JButton("...");
			pathField.setText(path);
			pathPanel.add(pathField);
			pathPanel.add(chooseButton, BorderLayout.EAST);
			chooseButton.addActionListener(e -> choose(chooserMode));
			// The row is labelled "Ordner" for folder choice and "Datei" otherwise.
			addOption(chooserMode == JFileChooser.DIRECTORIES_ONLY ? "Ordner" : "Datei", pathPanel);
		}
		resultArea.setEditable(false);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton closeButton = new JButton(R.getString("Schliessen"));
		buttonPanel.add(startButton);
		buttonPanel.add(closeButton);
		startButton.addActionListener(e -> start());
		closeButton.addActionListener(e -> dispose());
		add(optionPanel, BorderLayout.NORTH);
		add(new JScrollPane(resultArea));
		add(buttonPanel, BorderLayout.SOUTH);
		// windowClosed comes after dispose, so the callback runs on every close: the close button,
		// the window frame, or closeWhenDone after a run.
		if (callback != null) {
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					callback.callback();
				}
			});
		}
		// pack and placement happen here, before a subclass adds its options; addOption packs
		// again so the dialog grows to fit them.
		pack();
		setLocationRelativeTo(owner);
	}

	protected void addOption(String labelKey, JComponent field) {
		optionPanel.add(new JLabel(R.getString(labelKey)));
		optionPanel.add(field);
		// Re-packs each time so options added after the constructor still fit.
		pack();
	}

	private void choose(int chooserMode) {
		// The chooser opens at the folder or file named in the path field.
		JFileChooser chooser = new JFileChooser(pathField.getText());
		chooser.setFileSelectionMode(chooserMode);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			pathField.setText(chooser.getSelectedFile().getPath());
		}
	}

	private void start() {
		try {
			// run always receives a File, built from the path field; with NO_PATH that field is
			// empty and subclasses ignore the argument.
			resultArea.setText(run(new File(pathField.getText().trim())));
			// Closes only after a run without an exception; after an error the screen stays open
			// with the message.
			if (closeWhenDone) {
				dispose();
			}
		} catch (Exception ex) {
			Logger.getInstance().error(getClass(), ex);
			resultArea.setText(R.getString("Fehler") + ": " + ex.getMessage());
		}
	}

	protected abstract String run(File file) throws Exception;

	/**
	 * Throws NumberFormatException when the trimmed text is not an integer.
	 */
	protected static int number(JTextField field) {
		return Integer.parseInt(field.getText().trim());
	}

	/**
	 * One line per row, fields separated by tabs, null written as empty; {"A", null, 3} gives
	 * "A\t\t3\n".
	 */
	protected static String toText(Vector<Object[]> rows) {
		StringBuilder text = new StringBuilder();
		for (Object[] row : rows) {
			for (int i = 0; i < row.length; i++) {
				text.append(i > 0 ? "\t" : "").append(row[i] == null ? "" : row[i]);
			}
			text.append('\n');
		}
		return text.toString();
	}
}
