/*
 * Window of the media types.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

/**
 * A list window whose content is a MedArtInlay; getOrCreateMainInstance returns the instance
 * shared per class.
 */
public class FrMedArtSl extends AbstractDataListFrame {
	public static FrMedArtSl getOrCreateMainInstance() {
		return getOrCreateMainInstance(FrMedArtSl.class);
	}	public FrMedArtSl() {
		setInlay(new MedArtInlay(this));
	}
}
