/*
 * Media items: the copies of a catalogue record, each with its label (barcode).
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

public class DoMedien extends DataObject {
	public static final String[][] COLUMNS = { { "MedienNi", "INTEGER" }, { "KatalogNi", "INTEGER" }, { "MedienEtik", "VARCHAR(30)" } };

	public DoMedien() {
		this(null);
	}

	public DoMedien(DataObjectConstructionDetails details) {
		super(details, "Medien", COLUMNS);
	}
}
