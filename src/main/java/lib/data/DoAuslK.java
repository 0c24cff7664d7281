/*
 * Loans held against a catalogue record that has no media item.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

public class DoAuslK extends DataObject {
	public static final String[][] COLUMNS = { { "AuslKNi", "INTEGER" }, { "KatalogNi", "INTEGER" }, { "LeserNi", "INTEGER" }, { "AuslDatum", "DATE" }, { "Rueckgabe", "DATE" } };

	public DoAuslK() {
		this(null);
	}

	public DoAuslK(DataObjectConstructionDetails details) {
		super(details, "AuslK", COLUMNS);
	}
}
