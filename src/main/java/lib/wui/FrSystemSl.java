/*
 * Window of the systematics.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

/**
 * Unlike the other list windows, its content is a SystematikInlay rather than a generic table
 * list.
 */
public class FrSystemSl extends AbstractDataListFrame {
	public static FrSystemSl getOrCreateMainInstance() {
		return getOrCreateMainInstance(FrSystemSl.class);
	}	public FrSystemSl() {
		setInlay(new SystematikInlay(this));
	}
}
