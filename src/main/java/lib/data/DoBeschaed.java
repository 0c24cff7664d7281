/*
 * Damages noted on media items.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

/**
 * MedienNi holds the number of the damaged media item, the same column name that the Medien and
 * Ausl tables use.
 */
public class DoBeschaed extends DataObject {
	public static final String[][] COLUMNS = { { "BeschaedNi", "INTEGER" }, { "MedienNi", "INTEGER" }, { "Beschreibung", "VARCHAR(250)" } };

	public DoBeschaed() {
		this(null);
	}

	/**
	 * The no-argument constructor passes null construction details here, so both paths reach the
	 * same table and columns.
	 */
	public DoBeschaed(DataObjectConstructionDetails details) {
		super(details, "Beschaed", COLUMNS);
	}
}
