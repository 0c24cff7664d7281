/*
 * The systematics: one group per row, with its code and description.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

public class DoSyst extends DataObject {
	public static final String[][] COLUMNS = { { "SystNi", "INTEGER" }, { "SystKb", "VARCHAR(20)" }, { "SystBz", "VARCHAR(80)" } };

	public DoSyst() {
		this(null);
	}

	public DoSyst(DataObjectConstructionDetails details) {
		super(details, "Syst", COLUMNS);
	}
}
