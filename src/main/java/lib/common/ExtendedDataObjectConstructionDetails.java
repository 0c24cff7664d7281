/*
 * Construction details of data objects that also carry the session resources.
 */
package lib.common;

import de.must.dataobj.DataObjectConstructionDetails;

import java.sql.Connection;

public class ExtendedDataObjectConstructionDetails extends DataObjectConstructionDetails {
	private DesktopExtendedSessionResources esr;

	public ExtendedDataObjectConstructionDetails(Connection connection, DesktopExtendedSessionResources esr) {
		super(connection);
		this.esr = esr;
	}

	public DesktopExtendedSessionResources getSessionResources() {
		return esr;
	}
}
