/*
 * The rules of loans at the counter: lending and returning, reservations, the prolongation limit,
 * prolongation and moving loans to another reader.
 */
package lib.common;

import de.must.dataobj.Identifier;

import java.util.Date;

import lib.data.DoAusl;
import lib.data.DoAuslGru;
import lib.data.DoLeser;
import lib.data.DoMedien;
import lib.data.DoVormerk;

public class LendTransaction {
	private DesktopExtendedSessionResources esr;
	private DoAusl doAusl = new DoAusl();
	private DoMedien doMedien = new DoMedien();
	private DoVormerk doVormerk = new DoVormerk();

	/**
	 * What giveBack found: the loan ended, it was overdue, another reader has reserved the title.
	 */
	public static final int RETURNED = 1, RETURNED_DELAYED = 2, RETURNED_RESERVED = 4;

	public LendTransaction(DesktopExtendedSessionResources esr) {
		this.esr = esr;
	}

	private int getMedienNi(String label) {
		for (Object[] row : doMedien.getRows("select MedienNi from Medien where MedienEtik = ?", label)) {
			return ((Number) row[0]).intValue();
		}
		return 0;
	}

	private int getAuslNi(int medienNi) {
		for (Object[] row : doAusl.getRows("select AuslNi from Ausl where MedienNi = ?", medienNi)) {
			return ((Number) row[0]).intValue();
		}
		return 0;
	}

	/**
	 * Lends the media item with that label to the reader, due on Global's special lend date where
	 * one is set, else after the loan period of the reader's loan group.
	 *
	 * @return null when lent, else the text key of the refusal.
	 */
	public synchronized String lend(String label, DoLeser reader) {
		int days = Parameter.getInstance().getValueAsInt(Parameter.DUE_DAYS_CAUSING_NO_LOAN);
		int medienNi = getMedienNi(label);
		if (reader.getIdentifyValueInt() <= 0) {
			return "Kein_Leser_identifiziert";
		} else if (reader.getInt("SperrungNi") != 0) {
			return "Leser_gesperrt";
		} else if (days > 0 && reader.hasGotDueMediaLongerThan(days) != null) {
			return "Ueberfaelligkeits-Sperrung";
		} else if (medienNi == 0) {
			return "Medien-Etikett_unbekannt";
		} else if (getAuslNi(medienNi) != 0) {
			return "Medium_ist_bereits_ausgeliehen";
		}
		java.sql.Date due = Global.getInstance().getSpecialLendDate();
		if (due == null) {
			DoAuslGru doAuslGru = new DoAuslGru();
			due = new java.sql.Date(System.currentTimeMillis()
					+ DoAusl.getLoanDays(doAuslGru, reader.getInt("AuslGruNi")) * 86400000L);
			doAuslGru.free();
		}
		doAusl.newInput();
		doAusl.setValue("MedienNi", medienNi);
		doAusl.setValue("LeserNi", reader.getIdentifyValueInt());
		doAusl.setValue("AuslDatum", new java.sql.Date(System.currentTimeMillis()));
		doAusl.setValue("Rueckgabe", due);
		doAusl.setValue("AnzVerl", 0);
		return doAusl.save() ? null : "Ausleihe_nicht_gespeichert";
	}

	/**
	 * Ends the loan of the media item with that label; with a reader key only that reader's loan.
	 *
	 * @return 0 when there is no such loan, else RETURNED with RETURNED_DELAYED and
	 *         RETURNED_RESERVED added where they apply.
	 */
	public synchronized int giveBack(String label, int leserNi) {
		int auslNi = getAuslNi(getMedienNi(label));
		if (auslNi == 0 || !doAusl.load(auslNi) || (leserNi > 0 && doAusl.getInt("LeserNi") != leserNi)) {
			return 0;
		}
		int result = RETURNED;
		java.sql.Date due = doAusl.getDate("Rueckgabe");
		if (due != null && due.toLocalDate().isBefore(java.time.LocalDate.now())) {
			result += RETURNED_DELAYED;
		}
		if (isReservedMedium(auslNi)) {
			result += RETURNED_RESERVED;
		}
		doAusl.delete(auslNi);
		return result;
	}

	public synchronized boolean isReservedMedium(int auslNi) {
		if (!doAusl.load(auslNi) || !doMedien.load(doAusl.getInt("MedienNi"))) {
			return false;
		}
		return doVormerk.getRows("select VormerkNi from Vormerk where KatalogNi = ? and LeserNi <> ?",
				doMedien.getInt("KatalogNi"), doAusl.getInt("LeserNi")).size() > 0;
	}

	/**
	 * @return false if the loan has reached the maximum number of prolongations; 99999 means no
	 *         limit.
	 */
	public boolean isProlongableDueToCounter(DoAusl doAuslToCheck) {
		int max = Parameter.getInstance().getValueAsInt(Parameter.PROLONGATION_MAX_AMOUNT);
		return max == 99999 || doAuslToCheck.getInt("AnzVerl") < max;
	}

	public synchronized void prolong(int[] auslNis, Date until, DoLeser reader) {
		for (int auslNi : auslNis) {
			if (doAusl.load(auslNi) && doAusl.getInt("LeserNi") == reader.getIdentifyValueInt()) {
				doAusl.setValue("Rueckgabe", new java.sql.Date(until.getTime()));
				doAusl.setValue("AnzVerl", doAusl.getInt("AnzVerl") + 1);
				doAusl.save();
			}
		}
	}

	public synchronized void changeLender(Identifier newReader, Identifier[] loans) {
		for (Identifier loan : loans) {
			if (doAusl.load(loan)) {
				doAusl.setValue("LeserNi", newReader.getIntIdentifier());
				doAusl.save();
			}
		}
	}

	public synchronized boolean hasReservations(int leserNi) {
		return doVormerk.getRows("select VormerkNi from Vormerk where LeserNi = ?", leserNi).size() > 0;
	}

	public void free() {
		doAusl.free();
		doMedien.free();
		doVormerk.free();
	}
}
