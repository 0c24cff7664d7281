/*
 * Window of the catalogue search.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

/**
 * A list window whose content is a KareInlay; getOrCreateMainInstance returns the instance shared
 * per class.
 */
public class FrKareSl extends AbstractDataListFrame {
	public static FrKareSl getOrCreateMainInstance() {
		return getOrCreateMainInstance(FrKareSl.class);
	}

	public FrKareSl() {
		setInlay(new KareInlay(this));
	}
}
