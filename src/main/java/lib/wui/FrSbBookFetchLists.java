/*
 * The fetch list for textbooks: per title, the media items in stock (not on loan) to take out.
 */
package lib.wui;

import java.awt.Frame;
import java.io.File;

import lib.data.DoAusl;

public class FrSbBookFetchLists extends FrSbBase {

	public FrSbBookFetchLists(Frame owner) {
		super(owner, "Lernmittel-Entnahmeliste", NO_PATH, null, null);
	}

	@Override
	protected String run(File none) {
		return toText(new DoAusl().getRows("select k.RAKkurz, m.MedienEtik from Medien m join Katalog k"
				+ " on k.KatalogNi = m.KatalogNi where not exists (select 1 from Ausl a where a.MedienNi = m.MedienNi)"
				+ " order by k.RAKkurz, m.MedienEtik"));
	}
}
