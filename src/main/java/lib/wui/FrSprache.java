/*
 * Window of the languages.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

import lib.data.DoSprache;

/**
 * List window over the languages, one row per DoSprache record, showing the code SpracheKb and the
 * name SpracheBz.
 */
public class FrSprache extends AbstractDataListFrame {
	/**
	 * Returns this class's main window through the parent's lookup by class.
	 */
	public static FrSprache getOrCreateMainInstance() {
		return getOrCreateMainInstance(FrSprache.class);
	}	public FrSprache() {
		setInlay(TableListInlay.create(this, "Sprache", DoSprache::new, "SpracheKb", "SpracheBz"));
	}
}
