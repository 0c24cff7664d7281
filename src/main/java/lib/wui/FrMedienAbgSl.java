/*
 * Window of the media trash.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

import java.awt.Frame;

import lib.data.DoMedien;

public class FrMedienAbgSl extends AbstractDataListFrame {
	/**
	 * Places the shared instance over the owner on every call, not only when it is created, then
	 * opens it.
	 */
	public static void openMainInstance(Frame owner) {
		FrMedienAbgSl frame = getOrCreateMainInstance(FrMedienAbgSl.class);
		frame.setLocationRelativeTo(owner);
		frame.open();
	}

	public FrMedienAbgSl() {
		// The content is an AbgInlay over media records (DoMedien), given the title key
		// "Medien-Papierkorb".
		setInlay(new AbgInlay(this, new DoMedien(), "Medien-Papierkorb"));
	}
}
