/*
 * The readers, each with card id, name, groups, block and a message to show at the counter.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

import lib.common.DesktopExtendedSessionResources;
import lib.common.SessionUtil;

import java.sql.Connection;
import java.sql.Date;

public class DoLeser extends DataObject {
	public static final String[][] COLUMNS = { { "LeserNi", "INTEGER" }, { "AusweisId", "VARCHAR(30)" },
			{ "Titel", "VARCHAR(20)" }, { "Vorname", "VARCHAR(40)" }, { "Nachname", "VARCHAR(60)" },
			{ "LeserGruNi", "INTEGER" }, { "AuslGruNi", "INTEGER" }, { "SperrungNi", "INTEGER" },
			{ "Nachricht", "VARCHAR(250)" }, { "EMail", "VARCHAR(80)" } };

	public DoLeser() {
		this((Connection) null);
	}

	public DoLeser(Connection connection) {
		super(connection, "Leser", COLUMNS);
	}

	/**
	 * A reader object of the session, on the main connection.
	 */
	public DoLeser(DesktopExtendedSessionResources esr) {
		this(SessionUtil.getExtendedDataObjectConstructionDetails(null, esr));
	}

	public DoLeser(DataObjectConstructionDetails details) {
		super(details, "Leser", COLUMNS);
	}

	public String getTitledFullNameWithAusweisId() {
		return (getText("Titel") + " " + getText("Vorname")).trim() + " " + getText("Nachname") + " ("
				+ getText("AusweisId") + ")";
	}

	/**
	 * @return the earliest due date of this reader's loans that are overdue by more than the given
	 *         days, or null if there is none.
	 */
	public Date hasGotDueMediaLongerThan(int days) {
		Date limit = new Date(System.currentTimeMillis() - days * 86400000L);
		for (Object[] min : getRows("select min(Rueckgabe) from Ausl where LeserNi = ? and Rueckgabe < ?",
				getIdentifyValueInt(), limit)) {
			return (Date) min[0];
		}
		return null;
	}
}
