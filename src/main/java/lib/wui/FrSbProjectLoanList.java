/*
 * Lists the loans of a project, which borrows as a reader with its own card: label, title, due date.
 */
package lib.wui;

import java.awt.Frame;
import java.io.File;

import javax.swing.JTextField;

import lib.data.DoAusl;

public class FrSbProjectLoanList extends FrSbBase {
	final JTextField cardField = new JTextField(12);

	public FrSbProjectLoanList(Frame owner) {
		super(owner, "Projekt-Ausleihen", NO_PATH, null, null);
		addOption("Ausweis", cardField);
	}

	@Override
	protected String run(File none) {
		return toText(new DoAusl().getRows("select m.MedienEtik, k.RAKkurz, a.Rueckgabe from Ausl a"
				+ " join Medien m on m.MedienNi = a.MedienNi join Katalog k on k.KatalogNi = m.KatalogNi"
				+ " join Leser l on l.LeserNi = a.LeserNi where l.AusweisId = ? order by m.MedienEtik",
				cardField.getText().trim()));
	}
}
