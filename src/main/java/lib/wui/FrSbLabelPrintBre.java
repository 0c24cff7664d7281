/*
 * Prints the spine labels waiting in Global's buffer, after the positions already used on the
 * first sheet.
 */
package lib.wui;

import java.awt.Frame;
import java.io.File;

import javax.swing.JTextField;

import lib.common.Global;
import lib.common.R;

public class FrSbLabelPrintBre extends FrSbBase {
	final JTextField usedField = new JTextField("0");

	public FrSbLabelPrintBre(Frame owner) {
		super(owner, "Buchruecken-Etiketten_drucken", NO_PATH, null, null);
		setModal(true); // the close sequence waits for it
		addOption("Belegte_Positionen", usedField);
		resultArea.setText(Global.getInstance().labels.size() + " " + R.getString("Buchruecken-Etiketten_ausstehend"));
	}

	@Override
	protected String run(File none) {
		int count = Global.getInstance().labels.size();
		Global.getInstance().printLabels(number(usedField));
		return count + " " + R.getString("Etiketten_gedruckt");
	}
}
