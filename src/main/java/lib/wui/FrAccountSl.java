/*
 * The account of the reader at the counter in its own window.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

import java.awt.Frame;

public class FrAccountSl extends AbstractDataListFrame {
	public FrAccountSl() {
		setInlay(new AccountInlay(this, GlobalInWui.getInstance()));
	}

	/**
	 * @param identifyReader true to ask for the reader at once.
	 */
	public static void open(Frame owner, boolean identifyReader) {
		FrAccountSl frAccountSl = getOrCreateMainInstance(FrAccountSl.class);
		frAccountSl.setLocationRelativeTo(owner);
		frAccountSl.open();
		if (identifyReader) {
			GlobalInWui.getInstance().identifyByBarcodeEnterDialog(GlobalInWui.getInstance().getIdentifiedReader(),
					frAccountSl, true);
		}
	}
}
