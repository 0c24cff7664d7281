/*
 * The rules of loans at the counter: reservations, the prolongation limit, prolongation and
 * moving loans to another reader.
 */
package lib.common;

import de.must.dataobj.Identifier;

import java.util.Date;

import lib.data.DoAusl;
import lib.data.DoLeser;
import lib.data.DoMedien;
import lib.data.DoVormerk;

public class LendTransaction {
	private DesktopExtendedSessionResources esr;
	private DoAusl doAusl = new DoAusl();
	private DoMedien doMedien = new DoMedien();
	private DoVormerk doVormerk = new DoVormerk();

	public LendTransaction(DesktopExtendedSessionResources esr) {
		this.esr = esr;
	}

	/**
	 * @return true if another reader has reserved the title of the loan's media item.
	 */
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

	/**
	 * Prolongs the reader's loans until the given date.
	 */
	public synchronized void prolong(int[] auslNis, Date until, DoLeser reader) {
		for (int auslNi : auslNis) {
			if (doAusl.load(auslNi) && doAusl.getInt("LeserNi") == reader.getIdentifyValueInt()) {
				doAusl.setValue("Rueckgabe", new java.sql.Date(until.getTime()));
				doAusl.setValue("AnzVerl", doAusl.getInt("AnzVerl") + 1);
				doAusl.save();
			}
		}
	}

	/**
	 * Moves the loans to another reader.
	 */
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
