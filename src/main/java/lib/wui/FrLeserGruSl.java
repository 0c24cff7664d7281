/*
 * Window of the reader groups.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

/**
 * A list window whose content is a LesergruppenInlay; getOrCreateMainInstance returns the instance
 * shared per class.
 */
public class FrLeserGruSl extends AbstractDataListFrame {
	public static FrLeserGruSl getOrCreateMainInstance() {
		return getOrCreateMainInstance(FrLeserGruSl.class);
	}	public FrLeserGruSl() {
		setInlay(new LesergruppenInlay(this));
	}
}
