/*
 * Media types, e.g. B for books, each with its description.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

public class DoMedArt extends DataObject {
	public static final String[][] COLUMNS = { { "MedArtNi", "INTEGER" }, { "MedArtKb", "VARCHAR(5)" }, { "MedArtBz", "VARCHAR(60)" } };

	public DoMedArt() {
		this(null);
	}

	public DoMedArt(DataObjectConstructionDetails details) {
		super(details, "MedArt", COLUMNS);
	}
}
