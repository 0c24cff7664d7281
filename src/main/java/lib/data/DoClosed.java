/*
 * Days the library is closed beside the regular ones.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

public class DoClosed extends DataObject {
	public static final String[][] COLUMNS = { { "ClosedNi", "INTEGER" }, { "Datum", "DATE" }, { "Grund", "VARCHAR(60)" } };

	public DoClosed() {
		this(null);
	}

	public DoClosed(DataObjectConstructionDetails details) {
		super(details, "Closed", COLUMNS);
	}
}
