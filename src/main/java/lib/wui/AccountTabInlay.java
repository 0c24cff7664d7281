/*
 * The account of the reader at the counter as a tab; Leserwechsel chooses another reader.
 */
package lib.wui;

import de.must.wuic.AbstractDataListInlay;

import lib.common.DesktopExtendedSessionResources;
import lib.common.R;

public class AccountTabInlay extends CounterInlay {
	public AccountTabInlay(AbstractDataListInlay.Owner owner, DesktopExtendedSessionResources esr) {
		super(owner, R.getString("Konto"), false, esr);
	}
}
