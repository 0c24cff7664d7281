/*
 * Reservations: a reader waits for a catalogue record.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

/**
 * DoKata.getReservationCount counts the rows of this table per KatalogNi, so renaming the table or
 * that column changes that count.
 */
public class DoVormerk extends DataObject {
	public static final String[][] COLUMNS = { { "VormerkNi", "INTEGER" }, { "KatalogNi", "INTEGER" }, { "LeserNi", "INTEGER" }, { "VormDatum", "DATE" } };

	public DoVormerk() {
		this(null);
	}

	public DoVormerk(DataObjectConstructionDetails details) {
		super(details, "Vormerk", COLUMNS);
	}
}
