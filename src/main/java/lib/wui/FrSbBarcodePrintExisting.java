/*
 * Prints labels again for the existing media items whose labels lie in a range, each with its
 * barcode and title.
 */
package lib.wui;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import javax.swing.JTextField;

import lib.common.BarcodeLabels;
import lib.data.DoKata;
import lib.data.DoMedien;

public class FrSbBarcodePrintExisting extends FrSbBase {
	final JTextField fromField = new JTextField(12);
	final JTextField toField = new JTextField(12);

	public FrSbBarcodePrintExisting(Frame owner) {
		super(owner, "Barcodes_nachdrucken", NO_PATH, null, null);
		addOption("Von_Etikett", fromField);
		addOption("Bis_Etikett", toField);
	}

	@Override
	protected String run(File none) {
		new DoMedien();
		Vector<String[]> labels = new Vector<String[]>();
		// The range includes both ends and compares MedienEtik values as text; the left join keeps
		// items without a catalogue record, whose title is then null.
		for (Object[] row : new DoKata().getRows("select m.MedienEtik, k.RAKkurz from Medien m left join Katalog k"
				+ " on k.KatalogNi = m.KatalogNi where m.MedienEtik between ? and ? order by m.MedienEtik",
				fromField.getText().trim(), toField.getText().trim())) {
			// Each label carries two lines: the barcode and the title.
			labels.add(new String[] { (String) row[0], (String) row[1] });
		}
		// Gives back the text BarcodeLabels.print returns, which start shows in the result area.
		return BarcodeLabels.print(labels);
	}
}
