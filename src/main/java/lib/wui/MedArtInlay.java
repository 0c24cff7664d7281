/*
 * The list of Medienarten.
 */
package lib.wui;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

import lib.data.DoMedArt;

/**
 * Lists media types through the generic table list. DoMedArt supplies the records, MedArtKb and
 * MedArtBz are shown, and MedArtKb, the first column, sets the order.
 */
public class MedArtInlay extends TableListInlay {
	public MedArtInlay(Owner owner) {
		super(owner);
	}

	protected DataObject createDataObject(DataObjectConstructionDetails details) {
		return new DoMedArt(details);
	}

	protected String[] getColumns() {
		return new String[] { "MedArtKb", "MedArtBz" };
	}

	protected String getListTitle() {
		return "Medienarten";
	}
}
