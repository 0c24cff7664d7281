/*
 * Prints a reminder of a reader's overdue loans (invoice module).
 */
package lib.wui;

import java.awt.Frame;

import lib.actions.AccountPrintAction;

public class FrSbDue {
	private String titleKey;

	public FrSbDue(Frame owner) {
		this(owner, "Mahnung");
	}

	protected FrSbDue(Frame owner, String titleKey) {
		this.titleKey = titleKey;
	}

	public void present(int leserNi) {
		new AccountPrintAction(leserNi, titleKey, true).run();
	}
}
