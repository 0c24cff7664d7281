/*
 * Terms that the program shows replaced by the library's own.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

public class DoTermRepla extends DataObject {
	public static final String[][] COLUMNS = { { "TermReplaNi", "INTEGER" }, { "Begriff", "VARCHAR(60)" }, { "Ersatz", "VARCHAR(60)" } };

	public DoTermRepla() {
		this(null);
	}

	public DoTermRepla(DataObjectConstructionDetails details) {
		super(details, "TermRepla", COLUMNS);
	}
}
