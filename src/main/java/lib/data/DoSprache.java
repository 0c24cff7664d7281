/*
 * Languages of the catalogue.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

/**
 * A code of up to 5 characters and a description of up to 60, passed to DataObject with table name
 * Sprache.
 */
public class DoSprache extends DataObject {
	public static final String[][] COLUMNS = { { "SpracheNi", "INTEGER" }, { "SpracheKb", "VARCHAR(5)" }, { "SpracheBz", "VARCHAR(60)" } };

	public DoSprache() {
		this(null);
	}

	/**
	 * The no-argument constructor passes null details here, so both constructors reach the same
	 * table and columns.
	 */
	public DoSprache(DataObjectConstructionDetails details) {
		super(details, "Sprache", COLUMNS);
	}
}
