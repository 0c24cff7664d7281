/*
 * The loan at the counter: the reader is identified, then each scanned media label becomes a loan.
 */
package lib.wui;

import de.must.wuic.AbstractDataListInlay;

import lib.common.DesktopExtendedSessionResources;
import lib.common.Global;
import lib.common.R;

public class AusleiheTabInlay extends CounterInlay {
	/**
	 * Tells whether the reader at the counter stays without asking.
	 */
	public interface ReactivationVariant {
		boolean isToBypassUserIdentification();
	}

	private ReactivationVariant reactivationVariant;

	public AusleiheTabInlay(AbstractDataListInlay.Owner owner, ReactivationVariant reactivationVariant,
			DesktopExtendedSessionResources esr) {
		super(owner, R.getString("Ausleihe"), true, esr);
		this.reactivationVariant = reactivationVariant;
	}

	public boolean reactivate() {
		super.reactivate();
		if (!reactivationVariant.isToBypassUserIdentification()) {
			identifyReader();
		}
		return true;
	}

	protected void scanned(String label) {
		String refusal = lendTransaction.lend(label, esr.getCurrentReader());
		if (refusal == null) {
			Global.getInstance().playGoodNbr();
			setMessageToKeep(label + " " + R.getString("ausgeliehen"));
		} else {
			Global.getInstance().playBadNbr();
			setMessageToKeep(R.getString(refusal) + ": " + label);
		}
	}
}
