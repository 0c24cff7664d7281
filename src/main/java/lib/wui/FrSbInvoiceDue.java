/*
 * Prints an invoice of a reader's overdue loans (invoice module).
 */
package lib.wui;

import java.awt.Frame;

public class FrSbInvoiceDue extends FrSbDue {
	public FrSbInvoiceDue(Frame owner) {
		super(owner, "Rechnung");
	}
}
