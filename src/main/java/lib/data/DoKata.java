/*
 * The catalogue: one record per title, with its media type, signature fields and classification.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

public class DoKata extends DataObject {
	public static final String[][] COLUMNS = { { "KatalogNi", "INTEGER" }, { "MedArtKb", "VARCHAR(5)" },
			{ "RAKkurz", "VARCHAR(250)" }, { "Autor", "VARCHAR(120)" }, { "Verlag", "VARCHAR(80)" },
			{ "Ort", "VARCHAR(60)" }, { "Jahr", "VARCHAR(10)" }, { "ISBN", "VARCHAR(20)" },
			{ "LeihCode", "VARCHAR(30)" }, { "SystemId", "VARCHAR(20)" }, { "SignFort", "VARCHAR(20)" },
			{ "SignTeil3", "VARCHAR(20)" }, { "KlarSystNi", "INTEGER" }, { "Schlagworte", "VARCHAR(250)" } };

	public DoKata() {
		this(null);
	}

	public DoKata(DataObjectConstructionDetails details) {
		super(details, "Katalog", COLUMNS);
	}

	public int getReservationCount() {
		// No rows come back while the reservations table does not exist yet.
		for (Object[] count : getRows("select count(*) from Vormerk where KatalogNi = ?", getIdentifyValueInt())) {
			return ((Number) count[0]).intValue();
		}
		return 0;
	}

	/**
	 * @return the signature fields in one line.
	 */
	public String getSignature() {
		return (getText("SystemId") + " " + getText("SignFort") + " " + getText("SignTeil3")).trim();
	}
}
