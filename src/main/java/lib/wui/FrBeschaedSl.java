/*
 * Window of the damages noted on media items.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

import java.awt.Frame;

import lib.data.DoBeschaed;

public class FrBeschaedSl extends AbstractDataListFrame {
	public static FrBeschaedSl getOrCreateMainInstance(Frame owner) {
		// Returns the single main instance of this frame class, created on first use.
		return getOrCreateMainInstance(FrBeschaedSl.class);
	}

	public FrBeschaedSl() {
		// Lists the item's MedienNi and the description; TableListInlay.create makes each data
		// object through DoBeschaed::new.
		setInlay(TableListInlay.create(this, "Beschaedigungen", DoBeschaed::new, "MedienNi", "Beschreibung"));
	}
}
