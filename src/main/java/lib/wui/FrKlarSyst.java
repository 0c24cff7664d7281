/*
 * Window of the "K" classification with its levels (ObersystNi: the level above).
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

import lib.data.DoKlarSyst;

public class FrKlarSyst extends AbstractDataListFrame {
	public static FrKlarSyst getOrCreateMainInstance() {
		return getOrCreateMainInstance(FrKlarSyst.class);
	}	public FrKlarSyst() {
		setInlay(TableListInlay.create(this, "Klassifikation", DoKlarSyst::new, "KlarSystKb", "KlarSystBz", "ObersystNi"));
	}
}
