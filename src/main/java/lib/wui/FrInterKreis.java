/*
 * Window of the circles of interest.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

import lib.data.DoInterKreis;

/**
 * The list is a TableListInlay given the key "Interessenskreise", a DoInterKreis factory and the
 * column InterKreisBz.
 */
public class FrInterKreis extends AbstractDataListFrame {
	public static FrInterKreis getOrCreateMainInstance() {
		return getOrCreateMainInstance(FrInterKreis.class);
	}	public FrInterKreis() {
		setInlay(TableListInlay.create(this, "Interessenskreise", DoInterKreis::new, "InterKreisBz"));
	}
}
