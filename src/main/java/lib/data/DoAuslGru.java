/*
 * Loan groups: each names the loan period in days that loans of its readers get.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

public class DoAuslGru extends DataObject {
	public static final String[][] COLUMNS = { { "AuslGruNi", "INTEGER" }, { "AuslGruBz", "VARCHAR(60)" }, { "AuslDauer", "INTEGER" } };

	public DoAuslGru() {
		this(null);
	}

	public DoAuslGru(DataObjectConstructionDetails details) {
		super(details, "AuslGru", COLUMNS);
	}
}
