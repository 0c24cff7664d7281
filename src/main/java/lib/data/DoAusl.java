/*
 * Loans of media items: who borrowed which item when, its due date and how often it was prolonged.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

public class DoAusl extends DataObject {
	public static final String[][] COLUMNS = { { "AuslNi", "INTEGER" }, { "MedienNi", "INTEGER" },
			{ "LeserNi", "INTEGER" }, { "AuslDatum", "DATE" }, { "Rueckgabe", "DATE" }, { "AnzVerl", "INTEGER" } };

	/**
	 * Loan period when the reader has no loan group or the group names none.
	 */
	public static final int DEFAULT_LOAN_DAYS = 28;

	public DoAusl() {
		this(null);
	}

	public DoAusl(DataObjectConstructionDetails details) {
		super(details, "Ausl", COLUMNS);
	}

	/**
	 * @return the loan period in days of the reader's loan group.
	 */
	public static int getLoanDays(DoAuslGru doAuslGru, int auslGruNi) {
		if (auslGruNi > 0 && doAuslGru.load(auslGruNi) && doAuslGru.getInt("AuslDauer") > 0) {
			return doAuslGru.getInt("AuslDauer");
		}
		return DEFAULT_LOAN_DAYS;
	}

	/**
	 * The standard prolongation: the loan is due one loan period from today and counts one
	 * prolongation more.
	 */
	public boolean prolong(int auslNi) {
		if (!load(auslNi)) {
			return false;
		}
		DoLeser doLeser = new DoLeser(getConnection());
		doLeser.load(getInt("LeserNi"));
		int days = getLoanDays(new DoAuslGru(), doLeser.getInt("AuslGruNi"));
		doLeser.free();
		setValue("Rueckgabe", new java.sql.Date(System.currentTimeMillis() + days * 86400000L));
		setValue("AnzVerl", getInt("AnzVerl") + 1);
		return save();
	}
}
