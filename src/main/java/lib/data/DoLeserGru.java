/*
 * Reader groups, e.g. the classes of a school.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

/**
 * Readers point to these rows through their LeserGruNi column; the description is limited to 60
 * characters.
 */
public class DoLeserGru extends DataObject {
	public static final String[][] COLUMNS = { { "LeserGruNi", "INTEGER" }, { "LeserGruBz", "VARCHAR(60)" } };

	public DoLeserGru() {
		this(null);
	}

	/**
	 * The no-argument constructor passes null details here, so both constructors reach the same
	 * table and columns.
	 */
	public DoLeserGru(DataObjectConstructionDetails details) {
		super(details, "LeserGru", COLUMNS);
	}
}
