/*
 * Prints labels with new, consecutive media barcodes (accession marks); the next run starts after
 * the last number printed.
 */
package lib.wui;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import javax.swing.JTextField;

import lib.common.BarcodeLabels;
import lib.common.Global;
import lib.common.Parameter;

public class FrSbBarcodePrint extends FrSbBase {
	/**
	 * The first number offered is one past the stored last barcode number; a stored 120 offers
	 * 121.
	 */
	final JTextField firstField = new JTextField(String.valueOf(Parameter.getInstance().getValueAsInt(
			Parameter.LAST_BARCODE_NUMBER) + 1));
	/**
	 * Offers 24 labels per run as the default count.
	 */
	final JTextField countField = new JTextField("24");

	public FrSbBarcodePrint(Frame owner) {
		super(owner, "Barcodes_drucken", NO_PATH, null, null);
		addOption("Erste_Nummer", firstField);
		addOption("Anzahl", countField);
	}

	@Override
	protected String run(File none) {
		// A field that is not an integer throws NumberFormatException before anything is printed,
		// and start shows the error.
		int first = number(firstField);
		int count = number(countField);
		Vector<String[]> labels = new Vector<String[]>();
		// Prints numbers first to first + count - 1, each turned into its label text by
		// getBuchungszeichen; first 121 and count 24 give 121 to 144.
		for (int nr = first; nr < first + count; nr++) {
			labels.add(new String[] { Global.getInstance().getBuchungszeichen(nr) });
		}
		String result = BarcodeLabels.print(labels);
		// The counter is stored only after printing returned: with 121 and 24 it becomes 144, and
		// the field then offers 145.
		Parameter.getInstance().set(Parameter.LAST_BARCODE_NUMBER, first + count - 1);
		firstField.setText(String.valueOf(first + count));
		return result;
	}
}
