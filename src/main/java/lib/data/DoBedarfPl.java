/*
 * Planned needs of media (order module).
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

/**
 * Each pair in COLUMNS names a column and its SQL type; the constructor hands them to DataObject
 * together with the table name BedarfPl.
 */
public class DoBedarfPl extends DataObject {
	public static final String[][] COLUMNS = { { "BedarfPlNi", "INTEGER" }, { "Titel", "VARCHAR(250)" }, { "Anzahl", "INTEGER" } };

	public DoBedarfPl() {
		this(null);
	}

	/**
	 * The no-argument constructor passes null construction details to this one, so both paths
	 * reach the same table and columns.
	 */
	public DoBedarfPl(DataObjectConstructionDetails details) {
		super(details, "BedarfPl", COLUMNS);
	}
}
