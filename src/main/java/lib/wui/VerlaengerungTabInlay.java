/*
 * The prolongation at the counter: the reader is identified and the account offers the
 * prolongation of the chosen loans.
 */
package lib.wui;

import de.must.wuic.AbstractDataListInlay;

import lib.common.DesktopExtendedSessionResources;
import lib.common.R;

public class VerlaengerungTabInlay extends CounterInlay {
	public VerlaengerungTabInlay(AbstractDataListInlay.Owner owner, DesktopExtendedSessionResources esr) {
		super(owner, R.getString("Verlaengerung"), false, esr);
	}

	public boolean reactivate() {
		super.reactivate();
		if (identifyReader()) {
			accountInlay.refreshList();
		}
		return true;
	}
}
