/*
 * Window of the catalogue records still pending.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

public class FrKatPending extends AbstractDataListFrame {
	public static FrKatPending getOrCreateMainInstance() {
		return getOrCreateMainInstance(FrKatPending.class);
	}

	public FrKatPending() {
		setInlay(new KatPendingInlay(this));
	}
}
