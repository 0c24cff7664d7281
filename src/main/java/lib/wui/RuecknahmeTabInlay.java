/*
 * The return at the counter: each scanned media label ends its loan; the individual variant first
 * identifies the reader and takes back only that reader's loans.
 */
package lib.wui;

import de.must.wuic.AbstractDataListInlay;

import lib.common.DesktopExtendedSessionResources;
import lib.common.Global;
import lib.common.LendTransaction;
import lib.common.R;

/**
 * Handles returns at the counter. In individual mode, reactivation first asks for the reader. Each
 * scanned label goes to giveBack with that reader's number, or with 0 in the general mode. A zero
 * result plays the bad sound and keeps a "no loan" message. Any other result is read as bit flags:
 * a reserved title outranks a delayed return, and the good sound plays only when neither flag is
 * set.
 */
public class RuecknahmeTabInlay extends CounterInlay {
	private boolean individual;

	public RuecknahmeTabInlay(AbstractDataListInlay.Owner owner, boolean individual, DesktopExtendedSessionResources esr) {
		super(owner, R.getString("Rueckgabe(Aktion)"), true, esr);
		this.individual = individual;
	}

	public boolean reactivate() {
		super.reactivate();
		if (individual) {
			identifyReader();
		}
		return true;
	}

	protected void scanned(String label) {
		int result = lendTransaction.giveBack(label, individual ? esr.getCurrentReader().getIdentifyValueInt() : 0);
		if (result == 0) {
			Global.getInstance().playBadNbr();
			setMessageToKeep(R.getString("Keine_Ausleihe_zu") + " " + label);
			return;
		}
		setMessageToKeep(label + " " + R.getString("zurueckgenommen"));
		// The reservation message replaces the "taken back" message set just before, so only the
		// reservation notice stays visible.
		if ((result & LendTransaction.RETURNED_RESERVED) != 0) {
			Global.getInstance().playOther();
			setMessageToKeep(R.getString("Titel_ist_vorgemerkt"));
		}
		else if ((result & LendTransaction.RETURNED_DELAYED) != 0)
			Global.getInstance().playDelayed();
		else
			Global.getInstance().playGoodNbr();
	}
}
