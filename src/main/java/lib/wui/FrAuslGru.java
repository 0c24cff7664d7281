/*
 * Window of the loan groups with their loan period in days.
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

import lib.data.DoAuslGru;

public class FrAuslGru extends AbstractDataListFrame {
	public static FrAuslGru getOrCreateMainInstance() {
		return getOrCreateMainInstance(FrAuslGru.class);
	}	public FrAuslGru() {
		setInlay(TableListInlay.create(this, "Ausleihgruppen", DoAuslGru::new, "AuslGruBz", "AuslDauer"));
	}
}
