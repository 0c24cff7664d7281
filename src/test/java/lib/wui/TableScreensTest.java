/*
 * Drives the media-type list screen through Swing as a user would. It adds a record through the
 * record editor, changes it and deletes it, checking each step both by a database count and in the
 * list's table. It then inserts a row directly and checks that reopening the frame refills the
 * list, and separately checks entitlement levels per user group. The database and global data
 * objects are started once, before all tests.
 */
package lib.wui;

import static lib.wui.UiTest.*;
import static org.junit.jupiter.api.Assertions.*;

import de.must.wuic.AbstractDataListInlay;
import de.must.wuic.RecordEditor;
import de.must.wuic.StandardDialog;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import lib.common.Entitlement;
import lib.common.TestDb;
import lib.common.User;
import lib.data.DoMedArt;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class TableScreensTest {
	@BeforeAll
	static void start() {
		TestDb.start();
		GlobalInWui.getInstance().createGlobalDataObjects();
	}

	/**
	 * Returns whichever visible RecordEditor Window.getWindows yields first, and fails the test
	 * when none is showing.
	 */
	private static RecordEditor editor() {
		for (Window window : Window.getWindows()) {
			if (window instanceof RecordEditor && window.isVisible()) {
				return (RecordEditor) window;
			}
		}
		throw new AssertionError("no editor");
	}

	/**
	 * setRowSelectionInterval replaces the selection, so the last matching row stays selected, and
	 * a code with no match leaves the selection as it was.
	 */
	private static void select(Container inlay, String code) {
		JTable table = find(inlay, JTable.class, null);
		for (int row = 0; row < table.getRowCount(); row++) {
			if (code.equals(table.getValueAt(row, 0))) {
				table.setRowSelectionInterval(row, row);
			}
		}
	}

	/**
	 * Typing and saving run together on the event thread; a failed assertion there reaches the
	 * test wrapped in an InvocationTargetException.
	 */
	private static void edit(String column, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			type(editor(), column, text);
			assertTrue(editor().save());
		});
	}

	@Test
	void mediaTypesAreAddedChangedAndDeleted() throws Exception {
		FrMedArtSl frame = FrMedArtSl.getOrCreateMainInstance();
		frame.setVisible(true);
		AbstractDataListInlay inlay = frame.getInlay();
		// The code is "T" plus the last four digits of the clock, unpadded: 1700000012345 gives
		// "T2345", and 1700000010007 gives "T7".
		String code = "T" + System.currentTimeMillis() % 10000;
		press(inlay, "Neu");
		SwingUtilities.invokeAndWait(() -> type(editor(), "MedArtKb", code));
		edit("MedArtBz", "Testmedium");
		inlay.waitForListFill();
		assertEquals(1, count("MedArt where MedArtKb = ? and MedArtBz = 'Testmedium'", code));
		select(inlay, code);
		press(inlay, "Eigenschaften");
		edit("MedArtBz", "Geaendert");
		inlay.waitForListFill();
		assertEquals(1, count("MedArt where MedArtKb = ? and MedArtBz = 'Geaendert'", code));
		assertFalse(frame.getMessage().contains(" - "), "a refill's count replaces the last: " + frame.getMessage());
		// Queues a true answer before the delete press, so the confirmation dialog it raises is
		// answered yes.
		StandardDialog.answers.add(true);
		select(inlay, code);
		press(inlay, "Löschen");
		inlay.waitForListFill();
		assertEquals(0, count("MedArt where MedArtKb = ?", code));
		// This empty task waits until earlier queued events have run, so the table is read after
		// it has taken in the deletion.
		SwingUtilities.invokeAndWait(() -> { });
		JTable table = find(inlay, JTable.class, null);
		for (int row = 0; row < table.getRowCount(); row++) {
			assertNotEquals(code, table.getValueAt(row, 0));
		}
		DoMedArt added = new DoMedArt();
		added.setValue("MedArtKb", code);
		added.save();
		frame.open();
		inlay.waitForListFill();
		select(inlay, code);
		assertEquals(1, table.getSelectedRowCount(), "the list refills when opened again");
		// Deletes the directly inserted row so the test code does not remain in the table.
		added.delete(added.getIdentifyValueInt());
	}

	@Test
	void entitlementFollowsTheUsersGroup() {
		assertTrue(new Entitlement(new User("1")).isEntitled(8));
		assertTrue(new Entitlement(new User("5W")).isEntitled(5));
		assertFalse(new Entitlement(new User("5W")).isEntitled(6));
	}
}
