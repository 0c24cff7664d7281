/*
 * Help when no database can be reached: names the server and database that were tried and what to
 * do about it.
 */
package lib.wui;

import de.must.middle.GlobalStd;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import lib.common.Global;
import lib.common.ParamLoc;
import lib.common.R;

/**
 * Builds and shows the dialog in one call; nothing is kept between calls.
 */
public class HelpConn {

	/**
	 * Shows the help without blocking the caller.
	 */
	public static JDialog open(Frame owner) {
		// The last argument false makes the dialog modeless, so open returns as soon as it is
		// shown.
		JDialog dialog = new JDialog(owner, R.getString("Keine_Datenbankverbindung"), false);
		// The text names the host and port, the database, the local db folder resolved against the
		// working directory, and the settings file under the user data folder, followed by two
		// lines of advice.
		JTextArea text = new JTextArea(R.getString("Keine_Datenbankverbindung") + "\n\n"
				+ R.getString("Datenbankserver") + ": " + ParamLoc.getJDbHost() + ":" + GlobalStd.DB_PORT + "\n"
				+ R.getString("Datenbank") + ": " + ParamLoc.getJDbDir() + "\n"
				+ R.getString("Datenbankordner") + ": " + new File("db").getAbsolutePath() + "\n"
				+ R.getString("Einstellungsdatei") + ": " + Global.getPerpustakaanUserDataDir() + "/"
				+ Global.PARAMETER_FILE_NAME + "\n\n"
				+ R.getString("HelpConn1") + "\n" + R.getString("HelpConn2"));
		text.setEditable(false);
		text.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JButton ok = new JButton("OK");
		// OK only disposes the dialog; it does not retry the connection.
		ok.addActionListener(e -> dialog.dispose());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		dialog.getContentPane().add(text, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		// The dialog is centred on the owner, or on the screen when the owner is null.
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
		// Returns the dialog so the caller can close it, e.g. once a connection succeeds.
		return dialog;
	}
}
