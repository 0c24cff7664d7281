/*
 * Window of the reader trash.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

import java.awt.Frame;

import lib.data.DoLeser;

public class FrLeserAbgSl extends AbstractDataListFrame {
	/**
	 * Places the shared instance over the owner on every call, not only when it is created, then
	 * opens it.
	 */
	public static void openMainInstance(Frame owner) {
		FrLeserAbgSl frame = getOrCreateMainInstance(FrLeserAbgSl.class);
		frame.setLocationRelativeTo(owner);
		frame.open();
	}

	public FrLeserAbgSl() {
		// The content is an AbgInlay over reader records (DoLeser), given the title key
		// "Leser-Papierkorb".
		setInlay(new AbgInlay(this, new DoLeser(), "Leser-Papierkorb"));
	}
}
