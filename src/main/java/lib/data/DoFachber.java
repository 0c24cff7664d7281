/*
 * Departments that order media (order module).
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

/**
 * Only a number and a description of up to 60 characters; the constructor hands the pairs to
 * DataObject with table name Fachber.
 */
public class DoFachber extends DataObject {
	public static final String[][] COLUMNS = { { "FachberNi", "INTEGER" }, { "FachberBz", "VARCHAR(60)" } };

	public DoFachber() {
		this(null);
	}

	/**
	 * The no-argument constructor passes null details to this one, so both share the table name
	 * and columns.
	 */
	public DoFachber(DataObjectConstructionDetails details) {
		super(details, "Fachber", COLUMNS);
	}
}
