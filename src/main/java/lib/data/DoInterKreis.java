/*
 * Circles of interest, chosen for catalogue records.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

/**
 * Only a number and a description of up to 60 characters; the pairs go to DataObject with the
 * table name InterKreis.
 */
public class DoInterKreis extends DataObject {
	public static final String[][] COLUMNS = { { "InterKreisNi", "INTEGER" }, { "InterKreisBz", "VARCHAR(60)" } };

	public DoInterKreis() {
		this(null);
	}

	/**
	 * The no-argument constructor passes null details to this one, so both reach the same table
	 * and columns.
	 */
	public DoInterKreis(DataObjectConstructionDetails details) {
		super(details, "InterKreis", COLUMNS);
	}
}
