/*
 * Window of the catalogue overview.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

/**
 * A list window whose content is a KataInlay; getOrCreateMainInstance returns the instance shared
 * per class.
 */
public class FrKataSl extends AbstractDataListFrame {
	public static FrKataSl getOrCreateMainInstance() {
		return getOrCreateMainInstance(FrKataSl.class);
	}

	public FrKataSl() {
		setInlay(new KataInlay(this));
	}
}
