/*
 * Window of the systematics in use.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

import lib.data.DoSyst;

/**
 * List window over the systematics in use, one row per DoSyst record, showing the code SystKb and
 * the name SystBz.
 */
public class FrSyst extends AbstractDataListFrame {
	/**
	 * Returns this class's main window through the parent's lookup by class.
	 */
	public static FrSyst getOrCreateMainInstance() {
		return getOrCreateMainInstance(FrSyst.class);
	}	public FrSyst() {
		setInlay(TableListInlay.create(this, "Systematik", DoSyst::new, "SystKb", "SystBz"));
	}
}
