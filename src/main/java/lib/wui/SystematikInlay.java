/*
 * The list of Systematik.
 */
package lib.wui;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

import lib.data.DoSyst;

/**
 * Lists Systematik records through the generic table list. DoSyst supplies the records, SystKb and
 * SystBz are shown, and SystKb orders the rows.
 */
public class SystematikInlay extends TableListInlay {
	public SystematikInlay(Owner owner) {
		super(owner);
	}

	protected DataObject createDataObject(DataObjectConstructionDetails details) {
		return new DoSyst(details);
	}

	protected String[] getColumns() {
		return new String[] { "SystKb", "SystBz" };
	}

	protected String getListTitle() {
		return "Systematik";
	}
}
