/*
 * Window of the readers.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

/**
 * A list window whose content is a LeserInlay; getOrCreateMainInstance returns the instance shared
 * per class.
 */
public class FrLeserSl extends AbstractDataListFrame {
	public static FrLeserSl getOrCreateMainInstance() {
		return getOrCreateMainInstance(FrLeserSl.class);
	}

	public FrLeserSl() {
		setInlay(new LeserInlay(this));
	}
}
