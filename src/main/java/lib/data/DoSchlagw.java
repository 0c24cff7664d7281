/*
 * The catchword list: each catchword of the catalogue once, with the number of records naming it.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

public class DoSchlagw extends DataObject {
	public static final String[][] COLUMNS = { { "SchlagwNi", "INTEGER" }, { "Schlagwort", "VARCHAR(250)" }, { "Anzahl", "INTEGER" } };

	public DoSchlagw() {
		this(null);
	}

	public DoSchlagw(DataObjectConstructionDetails details) {
		super(details, "Schlagw", COLUMNS);
	}
}
