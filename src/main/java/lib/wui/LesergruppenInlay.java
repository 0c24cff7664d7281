/*
 * The list of Lesergruppen.
 */
package lib.wui;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

import lib.data.DoLeserGru;

/**
 * Lists reader groups through the generic table list. DoLeserGru supplies the records, and the
 * single column LeserGruBz is both shown and used to sort the rows.
 */
public class LesergruppenInlay extends TableListInlay {
	public LesergruppenInlay(Owner owner) {
		super(owner);
	}

	protected DataObject createDataObject(DataObjectConstructionDetails details) {
		return new DoLeserGru(details);
	}

	protected String[] getColumns() {
		return new String[] { "LeserGruBz" };
	}

	protected String getListTitle() {
		return "Lesergruppen";
	}
}
