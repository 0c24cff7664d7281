/*
 * Window of the closing days beside the regular ones.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

import lib.data.DoClosed;

public class FrClosed extends AbstractDataListFrame {
	public static FrClosed getOrCreateMainInstance() {
		return getOrCreateMainInstance(FrClosed.class);
	}	public FrClosed() {
		setInlay(TableListInlay.create(this, "Schliessungstage", DoClosed::new, "Datum", "Grund"));
	}
}
