/*
 * Drives the running main window from end to end. The static setup starts the application once
 * through Main.main. It then saves two readers and one catalogue record with five media labelled
 * RUN followed by 1 to 5. The tests steer the screens in three ways: they queue dialog answers in
 * StandardDialog.answers before the step that asks for them, they run Swing work through
 * invokeAndWait, and they check results in the Ausl table and the status line. All three tests
 * share these readers and media, so checks use either a count taken beforehand or a reader created
 * inside the test.
 */
package lib.wui;

import static lib.wui.UiTest.*;
import static org.junit.jupiter.api.Assertions.*;

import de.must.wuic.MenuFrame;
import de.must.wuic.StandardDialog;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import lib.common.Global;
import lib.common.LendTransaction;
import lib.common.Parameter;
import lib.data.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The counter and the account as the main window opens them: loan, return, fixed return date,
 * prolongation, moving a loan, printing, clipboard.
 */
public class CounterTest {
	/**
	 * Current milliseconds in base 36, upper case: a short token that sets this run's labels,
	 * reader ids and names apart from rows that earlier runs left in the same database.
	 */
	private static final String RUN = Long.toString(System.currentTimeMillis(), 36).toUpperCase();
	private static MainMenu mainMenu;
	/**
	 * reader is saved with SperrungNi 0 and blocked with SperrungNi 1; lend refuses the latter
	 * with "Leser_gesperrt".
	 */
	private static DoLeser reader, blocked;
	/**
	 * The one catalogue record that all five media point to; the account test also uses it for a
	 * catalogue loan.
	 */
	private static DoKata kata;

	@BeforeAll
	static void start() throws Exception {
		MenuFrame.exitOnTermination = false;
		Main.main(new String[0]);
		mainMenu = Main.getMainMenu();
		reader = reader("R", 0);
		blocked = reader("B", 1);
		kata = new DoKata();
		kata.setValue("RAKkurz", "Theke" + RUN);
		kata.setValue("MedArtKb", "B");
		kata.save();
		// Labels RUN1 and RUN2 serve the counter test, RUN3 is lent and returned by two tests, and
		// RUN4 and RUN5 belong to the account test.
		for (int i = 1; i <= 5; i++) {
			DoMedien medium = new DoMedien();
			medium.setValue("KatalogNi", kata.getIdentifyValueInt());
			medium.setValue("MedienEtik", RUN + i);
			medium.save();
		}
	}

	/**
	 * AusweisId id+RUN is the answer that reader prompts must match, for example "R"+RUN; Nachname
	 * "Leser"+id+RUN is what the account title and the reader choice search for.
	 */
	private static DoLeser reader(String id, int sperrungNi) {
		DoLeser doLeser = new DoLeser();
		doLeser.setValue("AusweisId", id + RUN);
		doLeser.setValue("Nachname", "Leser" + id + RUN);
		doLeser.setValue("SperrungNi", sperrungNi);
		doLeser.save();
		return doLeser;
	}

	/**
	 * Queues the reader id before the opening runs, so the prompt shown while the screen opens
	 * takes it as its answer. A null id queues nothing, for screens that ask for no reader. After
	 * invokeAndWait returns, the screen of the given type is looked up in the main window.
	 */
	private static <T extends CounterInlay> T open(Class<T> type, Runnable opening, String ausweisId) throws Exception {
		if (ausweisId != null) {
			StandardDialog.answers.add(ausweisId);
		}
		SwingUtilities.invokeAndWait(opening);
		return find(mainMenu.getContentPane(), type, null);
	}

	/**
	 * Setting the text and posting the action event run in one event-thread task, and
	 * invokeAndWait returns only after that task has finished.
	 */
	private static void scan(CounterInlay inlay, String label) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			inlay.labelField.setText(label);
			inlay.labelField.postActionEvent();
		});
	}

	/**
	 * listFiles returns null when the folder cannot be listed, for example before anything was
	 * printed; that case counts as 0 pages.
	 */
	private static int pages() {
		File[] files = de.must.print.PrintPages.outputFolder.listFiles();
		return files == null ? 0 : files.length;
	}

	private static int loans(DoLeser doLeser) {
		return count("Ausl where LeserNi = ?", doLeser.getIdentifyValueInt());
	}

	private static String status() {
		return find(mainMenu.getContentPane(), MenuFrame.StatusLabel.class, null).getText();
	}

	@Test
	void lendAndReturnAtTheCounter() throws Exception {
		// Opening Ausleihe consumes the queued "R"+RUN, so the current reader in GlobalInWui must
		// be that reader.
		AusleiheTabInlay loan = open(AusleiheTabInlay.class, mainMenu::openAusleihe, "R" + RUN);
		assertEquals(reader.getIdentifyValueInt(), GlobalInWui.getInstance().getCurrentReader().getIdentifyValueInt());
		// The reader may already hold loans from other tests, so loan counts are compared with
		// this starting value.
		int before = loans(reader);
		scan(loan, RUN + 1);
		scan(loan, RUN + 2);
		assertEquals(before + 2, loans(reader));
		// A height above zero means the panel holding the "Pri" button was laid out, not merely
		// created.
		assertTrue(find(loan, AbstractButton.class, "Pri").getParent().getHeight() > 0, "the account's buttons show");
		// RUN1 is already lent, so scanning it again only sets the status text.
		scan(loan, RUN + 1);
		assertTrue(status().contains("Medium ist bereits ausgeliehen"), status());
		// The queued answer becomes the fixed return date for the next scan, so exactly one of
		// this reader's loans carries that date. The empty answer that follows clears it again.
		StandardDialog.answers.add("31.12.30");
		FrLendDate.open(mainMenu);
		scan(loan, RUN + 3);
		assertEquals(1, count("Ausl where LeserNi = ? and Rueckgabe = ?", reader.getIdentifyValueInt(),
				java.sql.Date.valueOf("2030-12-31")));
		StandardDialog.answers.add("");
		FrLendDate.open(mainMenu);
		assertNull(Global.getInstance().getSpecialLendDate());

		// This return screen is built directly with the flag true. Its reactivate prompt gets the
		// blocked reader's id, and scanning RUN3 there leaves the first reader's three loans in
		// place.
		RuecknahmeTabInlay individual = new RuecknahmeTabInlay(mainMenu, true, GlobalInWui.getInstance());
		StandardDialog.answers.add("B" + RUN);
		SwingUtilities.invokeAndWait(individual::reactivate);
		scan(individual, RUN + 3);
		assertEquals(before + 3, loans(reader), "another reader's loan stays");
		// The plain return screen asks for no reader, so no answer is queued; scanning RUN3 there
		// removes the loan, leaving before + 2.
		RuecknahmeTabInlay back = open(RuecknahmeTabInlay.class, mainMenu::openRuecknahme, null);
		scan(back, RUN + 3);
		assertEquals(before + 2, loans(reader));
	}

	@Test
	void refusalAndDueRules() {
		// Works on LendTransaction without any screen. lend returns null on success and a key
		// string on refusal, as the assertions below show.
		LendTransaction transaction = Global.getInstance().getLendTransaction(GlobalInWui.getInstance());
		assertEquals("Leser_gesperrt", transaction.lend(RUN + 3, blocked));
		assertEquals("Medien-Etikett_unbekannt", transaction.lend("X" + RUN, reader));
		// A fresh reader holds no loans, so its first loan succeeds and exactly one row carries
		// the default due date, today plus DEFAULT_LOAN_DAYS.
		DoLeser due = reader("D", 0);
		assertNull(transaction.lend(RUN + 3, due));
		java.time.LocalDate today = java.time.LocalDate.now();
		assertEquals(1, count("Ausl where LeserNi = ? and Rueckgabe = ?", due.getIdentifyValueInt(),
				java.sql.Date.valueOf(today.plusDays(DoAusl.DEFAULT_LOAN_DAYS))));
		DoAusl doAusl = new DoAusl();
		doAusl.load(((Number) doAusl.getRows("select AuslNi from Ausl where LeserNi = ?", due.getIdentifyValueInt()).get(0)[0]).intValue());
		// Moves that loan five days into the past. With DUE_DAYS_CAUSING_NO_LOAN set to 3, the
		// next loan for this reader is refused; the limit is set back to 0 straight after.
		doAusl.setValue("Rueckgabe", java.sql.Date.valueOf(today.minusDays(5)));
		doAusl.save();
		Parameter.getInstance().set(Parameter.DUE_DAYS_CAUSING_NO_LOAN, 3);
		assertEquals("Ueberfaelligkeits-Sperrung", transaction.lend(RUN + 2, due));
		Parameter.getInstance().set(Parameter.DUE_DAYS_CAUSING_NO_LOAN, 0);
		// A reservation for the first reader on RUN3's catalogue record, so the return below also
		// reports the reserved case.
		DoVormerk doVormerk = new DoVormerk();
		doVormerk.setValue("KatalogNi", ((Number) doAusl.getRows("select KatalogNi from Medien where MedienEtik = ?", RUN + 3).get(0)[0]).intValue());
		doVormerk.setValue("LeserNi", reader.getIdentifyValueInt());
		doVormerk.save();
		// RUN3 is lent to the due reader, so giving it back on behalf of the first reader returns
		// 0. Passing 0 as the reader returns it and yields RETURNED + RETURNED_DELAYED +
		// RETURNED_RESERVED, because the loan is five days late and reserved.
		assertEquals(0, transaction.giveBack(RUN + 3, reader.getIdentifyValueInt()));
		assertEquals(LendTransaction.RETURNED + LendTransaction.RETURNED_DELAYED + LendTransaction.RETURNED_RESERVED,
				transaction.giveBack(RUN + 3, 0));
		doVormerk.delete(doVormerk.getIdentifyValueInt());
	}

	@Test
	void accountProlongsMovesPrintsAndCopies() throws Exception {
		DoLeser holder = reader("K", 0);
		LendTransaction transaction = Global.getInstance().getLendTransaction(GlobalInWui.getInstance());
		// Two loans made directly, so the account list must show exactly these two rows once the
		// reader "K"+RUN is chosen.
		assertNull(transaction.lend(RUN + 4, holder));
		assertNull(transaction.lend(RUN + 5, holder));
		SwingUtilities.invokeAndWait(() -> menuItem(mainMenu.getJMenuBar(), "Konto").doClick());
		AccountTabInlay account = find(mainMenu.getContentPane(), AccountTabInlay.class, null);
		StandardDialog.answers.add("K" + RUN);
		press(account, "Leserwechsel");
		account.accountInlay.waitForListFill();
		JTable table = find(account, JTable.class, null);
		assertEquals(2, table.getRowCount());
		JTabbedPane tabs = find(mainMenu.getContentPane(), JTabbedPane.class, null);
		// " +" allows one or more spaces between "von" and the reader's name.
		assertTrue(tabs.getTitleAt(tabs.getSelectedIndex()).matches("Konto von +LeserK" + RUN + ".*"), "the title shows the reader");

		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		StandardDialog.answers.add("15.01.31");
		// With one row selected and the typed date queued, prolonging sets that loan's Rueckgabe
		// and raises its AnzVerl to 1.
		press(account, "Verlaengerung");
		assertEquals(1, count("Ausl where LeserNi = ? and Rueckgabe = ? and AnzVerl = 1", holder.getIdentifyValueInt(),
				java.sql.Date.valueOf("2031-01-15")));
		account.accountInlay.waitForListFill();
		// With the maximum at 1, prolonging every row must report the limit. The maximum goes back
		// to 2 before the assertions, so a failing check does not leave it at 1.
		Parameter.getInstance().set(Parameter.PROLONGATION_MAX_AMOUNT, 1);
		SwingUtilities.invokeAndWait(() -> table.selectAll());
		press(account, "Verlaengerung");
		Parameter.getInstance().set(Parameter.PROLONGATION_MAX_AMOUNT, 2);
		assertTrue(status().contains("Maximale Anzahl von Verlaengerungen erreicht: 1"), status());
		// Still exactly one loan with AnzVerl 1 after the refused prolongation.
		assertEquals(1, count("Ausl where LeserNi = ? and AnzVerl = 1", holder.getIdentifyValueInt()));

		// A loan on the catalogue record itself. The account then lists three entries, as "Konto:
		// 3 Ausleihen" shows, while the Ausl count for this reader stays at 2.
		DoAuslK catalogueLoan = new DoAuslK();
		catalogueLoan.setValue("KatalogNi", kata.getIdentifyValueInt());
		catalogueLoan.setValue("LeserNi", holder.getIdentifyValueInt());
		catalogueLoan.save();
		account.accountInlay.waitForListFill();
		int pages = pages();
		press(account, "Pri");
		assertTrue(pages() > pages);
		assertTrue(status().contains("Konto: 3 Ausleihen"), status());
		SwingUtilities.invokeAndWait(() -> table.selectAll());
		press(account, "Clp");
		assertTrue(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor).toString().contains(RUN + 5));

		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		StandardDialog.answers.add("LeserR" + RUN);
		// invokeLater rather than invokeAndWait, because the action opens the DlLeserSl dialog and
		// must not block this thread. window waits for that dialog, and the queued name answers
		// its search.
		SwingUtilities.invokeLater(() -> account.accountInlay.actionPerformed(
				new java.awt.event.ActionEvent(this, 0, "changeLenderAction")));
		DlLeserSl choice = window(DlLeserSl.class);
		JTable readers = find(choice.getContentPane(), JTable.class, null);
		// The reader list fills after the dialog shows, so this polls up to 50 times at 100 ms,
		// five seconds in all.
		for (int i = 0; i < 50 && readers.getRowCount() == 0; i++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> readers.setRowSelectionInterval(0, 0));
		press(choice.getContentPane(), "OK");
		SwingUtilities.invokeAndWait(() -> {}); // the move runs when the dialog has closed
		// One of the holder's two Ausl loans moved to the chosen reader, leaving 1.
		assertEquals(1, loans(holder));
	}
}
