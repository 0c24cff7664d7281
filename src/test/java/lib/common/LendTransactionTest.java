/*
 * Tests the loan rules of LendTransaction and DoAusl on the test database. It covers reservations
 * by another reader, the prolongation counter limit, prolongation up to a fixed date and the
 * standard period. Setup creates a loan group with a 14-day period, a reader in that group and a
 * second reader without a group. Each loan gets its own fresh catalogue record and medium, so
 * tests do not see one another's reservations.
 */
package lib.common;

import static org.junit.jupiter.api.Assertions.*;


import java.sql.Date;

import lib.data.DoAusl;
import lib.data.DoAuslGru;
import lib.data.DoKata;
import lib.data.DoLeser;
import lib.data.DoMedien;
import lib.data.DoVormerk;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class LendTransactionTest {
	private static LendTransaction lendTransaction;
	private static DoLeser reader = new DoLeser(), otherReader = new DoLeser();
	/**
	 * A new object per test instance, reused by lend through newInput, so after lend it holds the
	 * last loan made.
	 */
	private DoAusl doAusl = new DoAusl();

	@BeforeAll
	static void start() {
		TestDb.start();
		lendTransaction = Global.getInstance().getLendTransaction(null);
		DoAuslGru group = new DoAuslGru();
		group.setValue("AuslDauer", 14);
		group.save();
		reader.setValue("AuslGruNi", group.getIdentifyValueInt());
		reader.save();
		otherReader.save();
	}

	private int lend(DoLeser lender, int katalogNi) {
		DoMedien medium = new DoMedien();
		medium.setValue("KatalogNi", katalogNi);
		medium.save();
		doAusl.newInput();
		doAusl.setValue("MedienNi", medium.getIdentifyValueInt());
		doAusl.setValue("LeserNi", lender.getIdentifyValueInt());
		doAusl.setValue("AnzVerl", 0);
		doAusl.save();
		return doAusl.getIdentifyValueInt();
	}

	private void reserve(DoLeser reserver, int katalogNi) {
		DoVormerk vormerk = new DoVormerk();
		vormerk.setValue("KatalogNi", katalogNi);
		vormerk.setValue("LeserNi", reserver.getIdentifyValueInt());
		vormerk.save();
	}

	private int kata() {
		DoKata kata = new DoKata();
		kata.save();
		return kata.getIdentifyValueInt();
	}

	@Test
	void onlyAnotherReadersReservationCounts() {
		int own = kata(), other = kata();
		int ownReserved = lend(reader, own), otherReserved = lend(reader, other);
		reserve(reader, own);
		reserve(otherReader, other);
		// A reservation by the borrower does not mark the loan as reserved, while one by another
		// reader does and also gives that reader reservations.
		assertFalse(lendTransaction.isReservedMedium(ownReserved));
		assertTrue(lendTransaction.isReservedMedium(otherReserved));
		assertTrue(lendTransaction.hasReservations(otherReader.getIdentifyValueInt()));
	}

	@Test
	void prolongationLimitAndUnlimited() {
		doAusl.load(lend(reader, kata()));
		doAusl.setValue("AnzVerl", 2);
		// With the limit at 2, a counter of 2 blocks prolongation and 1 allows it. A limit of
		// 99999 lets even 500 pass, and the limit is then set back to 2.
		assertFalse(lendTransaction.isProlongableDueToCounter(doAusl));
		doAusl.setValue("AnzVerl", 1);
		assertTrue(lendTransaction.isProlongableDueToCounter(doAusl));
		Parameter.getInstance().set(Parameter.PROLONGATION_MAX_AMOUNT, 99999);
		doAusl.setValue("AnzVerl", 500);
		assertTrue(lendTransaction.isProlongableDueToCounter(doAusl));
		Parameter.getInstance().set(Parameter.PROLONGATION_MAX_AMOUNT, 2);
	}

	@Test
	void prolongUntilDateOnlyForTheReadersLoans() {
		int own = lend(reader, kata()), foreign = lend(otherReader, kata());
		Date until = Date.valueOf("2030-01-31");
		// The foreign loan in the same call is skipped: its due date stays null, and only the
		// reader's own loan gets the date and a counter of 1.
		lendTransaction.prolong(new int[] { own, foreign }, until, reader);
		doAusl.load(own);
		assertEquals(until, doAusl.getDate("Rueckgabe"));
		assertEquals(1, doAusl.getInt("AnzVerl"));
		doAusl.load(foreign);
		assertNull(doAusl.getDate("Rueckgabe"));
	}

	@Test
	void standardProlongationUsesTheLoanGroupsPeriod() {
		int loan = lend(reader, kata());
		assertTrue(doAusl.prolong(loan));
		// Adding half a day before dividing rounds to whole days, so a due date a few milliseconds
		// short of 14 days ahead still counts: (14 days − 5 ms + 12 h) / 1 day = 14.
		long days = (doAusl.getDate("Rueckgabe").getTime() - System.currentTimeMillis() + 43200000L) / 86400000L;
		assertEquals(14, days);
		assertEquals(1, doAusl.getInt("AnzVerl"));
	}
}
