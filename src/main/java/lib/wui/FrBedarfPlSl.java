/*
 * Window of the planned needs of media (order module).
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

import java.awt.Frame;

import lib.data.DoBedarfPl;

public class FrBedarfPlSl extends AbstractDataListFrame {
	public static void openMainInstance(Frame owner) {
		getOrCreateMainInstance(FrBedarfPlSl.class).open();
	}

	public FrBedarfPlSl() {
		setInlay(TableListInlay.create(this, "Bedarfsplanung", DoBedarfPl::new, "Titel", "Anzahl"));
	}
}
