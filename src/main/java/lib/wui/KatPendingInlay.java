/*
 * The catalogue records still pending: those without any media item.
 */
package lib.wui;

public class KatPendingInlay extends KataInlay {
	public KatPendingInlay(Owner owner) {
		super(owner);
	}

	protected String getListTitle() {
		return "Katalogisierung_ausstehend";
	}

	protected String getWhereCondition() {
		return "not exists (select m.MedienNi from Medien m where m.KatalogNi = Katalog.KatalogNi)";
	}
}
