/*
 * Kinds of reader blocks; a reader whose SperrungNi points here may not borrow.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

public class DoSperrung extends DataObject {
	public static final String[][] COLUMNS = { { "SperrungNi", "INTEGER" }, { "SperrungBz", "VARCHAR(60)" } };

	public DoSperrung() {
		this(null);
	}

	public DoSperrung(DataObjectConstructionDetails details) {
		super(details, "Sperrung", COLUMNS);
	}
}
