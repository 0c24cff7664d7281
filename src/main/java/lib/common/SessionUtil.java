/*
 * Helps to build data objects for a session.
 */
package lib.common;

import de.must.dataobj.DataObjectConstructionDetails;

public class SessionUtil {
	public static ExtendedDataObjectConstructionDetails getExtendedDataObjectConstructionDetails(
			DataObjectConstructionDetails details, DesktopExtendedSessionResources esr) {
		return new ExtendedDataObjectConstructionDetails(details == null ? null : details.getConnection(), esr);
	}
}
