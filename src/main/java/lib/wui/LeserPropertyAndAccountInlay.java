/*
 * A reader's form with the reader's account below it, as the reader screens show it.
 */
package lib.wui;

import de.must.wuic.AbstractDataListInlay;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Stacks a reader form over that reader's account. It acts as the account inlay's owner and passes
 * its messages on to the real owner.
 */
public class LeserPropertyAndAccountInlay extends JPanel implements AbstractDataListInlay.Owner {
	private AbstractDataListInlay.Owner owner;
	private AccountInlay accountInlay;

	public LeserPropertyAndAccountInlay(AbstractDataListInlay.Owner owner, JComponent readerForm) {
		super(new BorderLayout());
		this.owner = owner;
		add(readerForm, BorderLayout.NORTH);
		// The account inlay's owner is this panel, so its messages arrive at the two methods
		// below.
		add(accountInlay = new AccountInlay(this, GlobalInWui.getInstance()), BorderLayout.CENTER);
		// Filled once on construction, so the account shows without waiting for a later
		// reactivation.
		accountInlay.reactivate();
	}

	public void setMessageToKeep(String message) {
		// Passed on unchanged to the enclosing owner.
		owner.setMessageToKeep(message);
	}

	public void resetMessage() {
		owner.resetMessage();
	}
}
