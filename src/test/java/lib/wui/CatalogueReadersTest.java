/*
 * Drives catalogue and reader screens end to end on the test database. A new book with an item is
 * saved, labelled and found by each search word. A deleted reader and a deleted item land in the
 * trash lists and are put back. The cleanup run and the catchword build are checked by their
 * counts. RUN, a base-36 time stamp, makes each run's values unique so rows left by earlier runs
 * do not match. select and run wait for the list fill or the background process before anything is
 * checked.
 */
package lib.wui;

import static lib.wui.UiTest.*;
import static org.junit.jupiter.api.Assertions.*;

import de.must.dataobj.DataObject;
import de.must.middle.ThreadDoneEvent;
import de.must.wuic.AbstractDataListFrame;
import de.must.wuic.AbstractDataListInlay;
import de.must.wuic.DesktopProcessRunner;
import de.must.wuic.StandardDialog;

import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import lib.common.CatchwordBuild;
import lib.common.DbRepair;
import lib.common.Global;
import lib.common.Parameter;
import lib.common.TestDb;
import lib.data.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class CatalogueReadersTest {
	private static final String RUN = Long.toString(System.currentTimeMillis(), 36).toUpperCase();

	@BeforeAll
	static void start() {
		TestDb.start();
		GlobalInWui.getInstance().createGlobalDataObjects();
	}

	/** Fills the list anew and selects the rows whose first column starts with the text; returns their count. */
	private static int select(AbstractDataListInlay inlay, String start) throws Exception {
		// Refreshing starts a new fill, and waiting for it keeps the table from being read while
		// half filled.
		inlay.refreshList();
		inlay.waitForListFill();
		JTable table = find(inlay, JTable.class, null);
		int[] n = { 0 };
		// Selection and reading happen on the event thread, and the one-element array carries the
		// count out of the lambda.
		SwingUtilities.invokeAndWait(() -> {
			table.clearSelection();
			for (int row = 0; row < table.getRowCount(); row++) {
				if (String.valueOf(table.getValueAt(row, 0)).startsWith(start)) {
					table.addRowSelectionInterval(row, row);
					n[0]++;
				}
			}
		});
		return n[0];
	}

	private static <T extends Runnable> T run(T process) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		ThreadDoneEvent[] event = new ThreadDoneEvent[1];
		// The runner reports completion through the callback. The latch lets the test wait up to
		// 60 seconds and then requires final state 0.
		new DesktopProcessRunner(process, e -> { event[0] = e; done.countDown(); });
		assertTrue(done.await(60, TimeUnit.SECONDS));
		assertEquals(0, event[0].getFinalState());
		return process;
	}

	@Test
	void newBookWithItemIsFoundByEachWordAndLabelled() throws Exception {
		// With buffered label printing on, the added item leaves a queued label, checked below as
		// exactly one more.
		Parameter.getInstance().set(Parameter.BUFFERED_LABEL_PRINT, true);
		int labels = Global.getInstance().labels.size();
		KataPropertyInlay editor = FrKataPrBk.getOrCreateMainInstance(null).getPropertyInlay();
		String[][] input = { { "RAKkurz", "Titel" + RUN }, { "Autor", "Autor" + RUN }, { "ISBN", "978-" + RUN },
				{ "Schlagworte", "Wald" + RUN + "; Baum" + RUN }, { "SystemId", "Lit" } };
		SwingUtilities.invokeAndWait(() -> {
			FrKataPrBk.getOrCreateMainInstance(null).newInputIfVacant();
			for (String[] field : input) {
				type(editor, field[0], field[1]);
			}
			assertTrue(editor.save());
			assertTrue(editor.addMedium("E" + RUN));
			// The prepared answer accepts the dialog that the duplicate label brings up, and the
			// second add of the same label still fails.
			StandardDialog.answers.add(true);
			assertFalse(editor.addMedium("E" + RUN));
		});
		Parameter.getInstance().set(Parameter.BUFFERED_LABEL_PRINT, false);
		assertEquals(labels + 1, Global.getInstance().labels.size());
		assertEquals(1, count("Katalog where RAKkurz = ? and MedArtKb = 'B'", "Titel" + RUN));
		AbstractDataListFrame frame = FrKareSl.getOrCreateMainInstance();
		KareInlay kare = (KareInlay) frame.getInlay();
		// Each word alone in any letter case finds the record, as do the ISBN, the item label and
		// two words together. A word with an extra x finds nothing.
		for (String words : new String[] { "titel" + RUN, "AUTOR" + RUN, "baum" + RUN, "978-" + RUN, "E" + RUN,
				"Titel" + RUN + " Autor" + RUN }) {
			kare.search(words);
			assertEquals(1, select(kare, "Titel" + RUN), words);
		}
		kare.search("Titel" + RUN + " Wald" + RUN + "x");
		assertEquals(0, select(kare, "Titel" + RUN));
	}

	@Test
	void deletedReaderAndItemComeBackFromTheTrash() throws Exception {
		DoLeserGru group = new DoLeserGru();
		group.setValue("LeserGruBz", "Klasse" + RUN);
		group.save();
		DoLeser leser = new DoLeser();
		leser.setValue("AusweisId", "A" + RUN);
		leser.setValue("Nachname", "Papierkorb");
		leser.setValue("LeserGruNi", group.getIdentifyValueInt());
		leser.save();
		LeserInlay readers = new LeserInlay(new AbstractDataListFrame());
		assertEquals(1, select(readers, "A" + RUN));
		// Column 3 of the reader list shows the group name rather than its key.
		assertEquals("Klasse" + RUN, find(readers, JTable.class, null).getValueAt(find(readers, JTable.class, null).getSelectedRow(), 3));
		StandardDialog.answers.add(true);
		press(readers, "Löschen");
		assertEquals(0, count("Leser where AusweisId = ?", "A" + RUN));
		DoKata kata = new DoKata();
		kata.setValue("RAKkurz", "Pending" + RUN);
		kata.save();
		DoMedien medium = new DoMedien();
		medium.setValue("KatalogNi", kata.getIdentifyValueInt());
		medium.setValue("MedienEtik", "M" + RUN);
		medium.save();
		KatPendingInlay pending = new KatPendingInlay(new AbstractDataListFrame());
		// While the record still has an item it is not pending; deleting the item makes it
		// pending.
		assertEquals(0, select(pending, "Pending" + RUN));
		KataPropertyInlay editor = new KataPropertyInlay("B");
		editor.loadValues(kata.getIdentifier());
		editor.showMedium("M" + RUN);
		StandardDialog.answers.add(true);
		SwingUtilities.invokeAndWait(editor::deleteMedium);
		assertEquals(1, select(pending, "Pending" + RUN));
		FrLeserAbgSl.openMainInstance(null);
		FrMedienAbgSl.openMainInstance(null);
		for (Window window : Window.getWindows()) {
			// Only displayed instances of the two trash frames are used, since getWindows also
			// returns disposed windows.
			if ((window instanceof FrLeserAbgSl || window instanceof FrMedienAbgSl) && window.isDisplayable()) {
				AbstractDataListInlay trash = ((AbstractDataListFrame) window).getInlay();
				// The reader appears in the trash as surname followed by the card id in
				// parentheses, and the item by its label.
				assertEquals(1, select(trash, window instanceof FrLeserAbgSl ? "Papierkorb (A" + RUN : "M" + RUN));
				press(trash, "Zurücklegen");
			}
		}
		// Putting back restores the surname and the group as well as the card id.
		assertEquals(1, count("Leser where AusweisId = ? and Nachname = 'Papierkorb' and LeserGruNi = ?", "A" + RUN, group.getIdentifyValueInt()));
		readers.waitForListFill();
		JTable list = find(readers, JTable.class, null);
		// The test does not refresh the reader list, so finding the row shows the list follows the
		// restore by itself.
		assertTrue(java.util.stream.IntStream.range(0, list.getRowCount()).anyMatch(row -> ("A" + RUN).equals(list.getValueAt(row, 0))),
				"the reader list follows the change");
		assertEquals(0, select(pending, "Pending" + RUN));
		// After putting back, no trash row carrying RUN remains.
		assertEquals(0, count("Abg where Bezeichnung like ?", "%" + RUN + "%"));
	}

	@Test
	void cleanupRemovesOrphanedLoansAndCatchwordsAreRebuilt() throws Exception {
		// The first run cleans up whatever earlier tests left, so the second run has nothing to
		// change.
		run(new DbRepair("Datenbereinigung"));
		assertEquals(0, run(new DbRepair("Datenbereinigung")).getCumulatedManipulationAmount());
		DoLeser leser = new DoLeser();
		leser.save();
		DoMedien medium = new DoMedien();
		medium.save();
		// One loan points at the saved medium and one at -1. The remaining count of 1 shows the -1
		// loan is the one removed, while the info holds two entries.
		for (int medienNi : new int[] { medium.getIdentifyValueInt(), -1 }) {
			DataObject ausl = new DoAusl();
			ausl.setValue("MedienNi", medienNi);
			ausl.setValue("LeserNi", leser.getIdentifyValueInt());
			ausl.save();
		}
		DbRepair repair = run(new DbRepair("Datenbereinigung"));
		assertEquals(1, repair.getCumulatedManipulationAmount());
		assertEquals(2, repair.getInfo().length);
		assertEquals(1, count("Ausl where LeserNi = ?", leser.getIdentifyValueInt()));
		DoKata kata = new DoKata();
		kata.setValue("RAKkurz", "Schlagwort" + RUN);
		// Fluss appears twice, once in lower case, separated by a comma and a semicolon. The build
		// stores Fluss with a count of 2, so letter case does not split the catchword.
		kata.setValue("Schlagworte", "Fluss" + RUN + ", See" + RUN + ";fluss" + RUN);
		kata.save();
		CatchwordBuild build = run(new CatchwordBuild(GlobalInWui.getInstance()));
		assertEquals(1, count("Schlagw where Schlagwort = ? and Anzahl = 2", "Fluss" + RUN));
		// The final message reports the total number of catchword rows.
		assertEquals(count("Schlagw") + " Schlagwörter in der Liste", build.getFinalMessage());
	}
}
