/*
 * Window of the term replacements.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

import lib.data.DoTermRepla;

/**
 * List window over the term replacements, one row per DoTermRepla record, pairing each term
 * Begriff with its replacement Ersatz.
 */
public class FrTermRepla extends AbstractDataListFrame {
	/**
	 * Returns this class's main window through the parent's lookup by class.
	 */
	public static FrTermRepla getOrCreateMainInstance() {
		return getOrCreateMainInstance(FrTermRepla.class);
	}	public FrTermRepla() {
		setInlay(TableListInlay.create(this, "Begriffsersetzung", DoTermRepla::new, "Begriff", "Ersatz"));
	}
}
