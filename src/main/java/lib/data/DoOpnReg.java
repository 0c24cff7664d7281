/*
 * The weekdays the library opens regularly (1 Monday to 7 Sunday).
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

public class DoOpnReg extends DataObject {
	public static final String[][] COLUMNS = { { "OpnRegNi", "INTEGER" }, { "Wochentag", "INTEGER" }, { "Zeiten", "VARCHAR(60)" } };

	public DoOpnReg() {
		this(null);
	}

	public DoOpnReg(DataObjectConstructionDetails details) {
		super(details, "OpnReg", COLUMNS);
	}
}
