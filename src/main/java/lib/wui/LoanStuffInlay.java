/*
 * The base of the loan lists: Properties changes the due date of the one selected loan.
 */
package lib.wui;

import de.must.wuic.AbstractDataListInlay;

import java.awt.event.ActionEvent;

import lib.data.DoAusl;

/**
 * Takes over the Properties button of a loan list when exactly one row is selected. It asks for a
 * date in the prolong dialog and, unless the dialog is cancelled, stores that date as the loan's
 * Rueckgabe and saves the loan. Any other action, and Properties with zero or several rows
 * selected, goes to the base list.
 */
public abstract class LoanStuffInlay extends AbstractDataListInlay {
	public LoanStuffInlay(Owner owner) {
		super(owner);
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == buttonProperties && selectTable.getSelectedRowCount() == 1) {
			generalActionBeginnung();
			DlProlongUntil dlProlongUntil = DlProlongUntil.getInstance(getFrame());
			dlProlongUntil.setVisible(true);
			if (!dlProlongUntil.isCanceled()) {
				DoAusl doAusl = new DoAusl();
				if (doAusl.load(getSelectedIdentifiers()[0])) {
					doAusl.setValue("Rueckgabe", new java.sql.Date(dlProlongUntil.getDate().getTime()));
					doAusl.save();
				}
				doAusl.free();
			}
		}
		else
			super.actionPerformed(ae);
	}
}
