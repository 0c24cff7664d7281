/*
 * Starts the application through Main.main and tests the main window as a whole. The static setup
 * deletes application.log and checks that the first start creates it. It then starts a second time
 * and expects getWritableLaunch to grow by one. The mainMenu of that second start is then used by
 * the tests. Screens are reached through menu items by their text, and dialog answers are queued
 * in StandardDialog.answers before the click that asks for them. Parameters changed by a test are
 * set back at its end.
 */
package lib.wui;

import static lib.wui.UiTest.*;
import static org.junit.jupiter.api.Assertions.*;

import de.must.print.LabelPrint;
import de.must.wuic.MenuFrame;
import de.must.wuic.StandardDialog;

import java.awt.Window;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import lib.common.Global;
import lib.common.Parameter;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The main window as Main starts it: the write probe, screens in tabs and windows, the status
 * line, the Spezial menu, the rebuild and the close sequence.
 */
public class MainWindowTest {
	private static MainMenu mainMenu;

	@BeforeAll
	static void start() throws Exception {
		MenuFrame.exitOnTermination = false;
		File log = new File(Global.getPerpustakaanUserDataDir(), "application.log");
		log.delete();
		Main.main(new String[0]);
		assertTrue(log.isFile(), "the log exists from the start");
		int launch = Parameter.getInstance().getWritableLaunch();
		Main.main(new String[0]);
		assertEquals(launch + 1, Parameter.getInstance().getWritableLaunch(), "the write probe counts the start");
		mainMenu = Main.getMainMenu();
	}

	/**
	 * Looks the item up in the current menu bar by its text and clicks it on the event thread.
	 */
	private static void click(String item) throws Exception {
		SwingUtilities.invokeAndWait(() -> menuItem(mainMenu.getJMenuBar(), item).doClick());
	}

	@Test
	void theStatusShowsGlobalMessagesAndPendingLabels() throws Exception {
		Global.getInstance().delegeteGlobalMessage("Nachricht an alle");
		MenuFrame.StatusLabel status = find(mainMenu.getContentPane(), MenuFrame.StatusLabel.class, null);
		assertEquals("Nachricht an alle", status.getText());
		// Buffered label printing is switched on and the pending list cleared, so each saved book
		// adds one label and the count starts at 1.
		Parameter.getInstance().set(Parameter.BUFFERED_LABEL_PRINT, true);
		Global.getInstance().labels.clear();
		click("Neues Buch");
		KataPropertyInlay editor = FrKataPrBk.getOrCreateMainInstance(null).getPropertyInlay();
		for (int book = 1; book <= 2; book++) {
			SwingUtilities.invokeAndWait(() -> {
				FrKataPrBk.getOrCreateMainInstance(null).newInputIfVacant();
				type(editor, "RAKkurz", "Etikett");
				type(editor, "SystemId", "Etikett");
				assertTrue(editor.save());
			});
			find(mainMenu.getContentPane(), KataInlay.class, null).waitForListFill();
			SwingUtilities.invokeAndWait(() -> { });
			// The count part comes before " - ". More than two parts would mean the count was
			// appended again instead of replaced.
			String[] parts = status.getText().split(" - ");
			assertEquals(book + " Buchrücken-Etiketten ausstehend", parts[0]);
			assertTrue(parts.length <= 2, "one count, not a pile: " + status.getText());
		}
		Parameter.getInstance().set(Parameter.BUFFERED_LABEL_PRINT, false);
	}

	/**
	 * Tabs in the main window plus every other window that is showing. Either way of opening a
	 * screen counts, so the check holds in both tab modes.
	 */
	private static int shown() {
		int shown = find(mainMenu.getContentPane(), JTabbedPane.class, null).getTabCount();
		for (Window window : Window.getWindows()) {
			shown += window != mainMenu && window.isShowing() ? 1 : 0;
		}
		return shown;
	}

	@Test
	void menuItemsOpenTheirScreensInTabsAndWindows() throws Exception {
		for (String tabs : new String[] { "true", "false" }) {
			Parameter.getInstance().set(Parameter.MULTIPLE_TAB_FRAME, tabs);
			for (String item : new String[] { "Uebersicht (alle MA)", "Neues Buch", "Neue DVD/BD/Video", "Leserbestand",
					"Neuer Leser", "Lesergruppen", "Medienarten", "Leser-Papierkorb", "Medien-Papierkorb", "Ausleihe",
					"Verlaengerung", "Rueckgabe(Aktion)", "Konto" }) {
				// Before each item, all tabs and extra windows are closed, so shown reflects only
				// this item.
				SwingUtilities.invokeAndWait(() -> {
					mainMenu.removeAllTabs();
					for (Window window : Window.getWindows()) {
						if (window != mainMenu) {
							window.dispose();
						}
					}
				});
				StandardDialog.answers.clear();
				// A single empty answer, so a screen that prompts for a reader gets an answer
				// instead of waiting.
				StandardDialog.answers.add("");
				click(item);
				assertTrue(shown() > 0, item + " in tab mode " + tabs);
			}
		}
		Parameter.getInstance().set(Parameter.MULTIPLE_TAB_FRAME, "true");
	}

	@Test
	void spezialMenuComesByItsKey() throws Exception {
		// Runs the "extend" action registered in the root pane, which makes "Tabellen updaten"
		// available in the menu bar.
		SwingUtilities.invokeAndWait(() -> mainMenu.getRootPane().getActionMap().get("extend").actionPerformed(null));
		JMenuItem update = menuItem(mainMenu.getJMenuBar(), "Tabellen updaten");
		SwingUtilities.invokeAndWait(update::doClick);
		assertTrue(Global.getInstance().isGlobalDataObjectsActive());
	}

	@Test
	void rebuildReplacesTheWindowAndCloseEndsAfterTheBackupOffer() throws Exception {
		MainMenu old = mainMenu;
		// IMPORT_READER "svp" must be set before the rebuild for the new menu to enable
		// "Leser-Papierkorb". The rebuilt window replaces the old one, which is disposed.
		Parameter.getInstance().set(Parameter.MULTIPLE_TAB_FRAME, "false");
		Parameter.getInstance().set(Parameter.IMPORT_READER, "svp");
		SwingUtilities.invokeAndWait(Main::rebuildMainMenu);
		mainMenu = Main.getMainMenu();
		assertFalse(old.isDisplayable());
		assertTrue(menuItem(mainMenu.getJMenuBar(), "Leser-Papierkorb").isEnabled());
		Parameter.getInstance().set(Parameter.IMPORT_READER, "");
		Parameter.getInstance().set(Parameter.MULTIPLE_TAB_FRAME, "true");
		click("Medienarten");
		JTabbedPane tabs = find(mainMenu.getContentPane(), JTabbedPane.class, null);
		assertTrue(tabs.isShowing() && tabs.getTabCount() == 1, "tab mode switched on while running");
		click("Datenbank wiederherstellen");
		assertEquals(0, tabs.getTabCount(), "the restore closes the open screens");
		window(FrSbRestore.class).dispose();
		Global.getInstance().labels.clear();
		Global.getInstance().labels.add(new LabelPrint.Label("Bio"));
		// A reminder of 7 days and a BACKUP_TIME of "0" make the last backup far older than the
		// reminder. The queued false declines the backup offer.
		Parameter.getInstance().set(Parameter.BACKUP_REMINDER_DAYS, 7);
		Parameter.getInstance().set(Parameter.BACKUP_TIME, "0");
		StandardDialog.answers.add(false);
		// invokeLater, because the close sequence opens the label screen and this thread must be
		// free to find it.
		SwingUtilities.invokeLater(mainMenu::closeRequest);
		FrSbLabelPrintBre labels = window(FrSbLabelPrintBre.class);
		// The queued answer is still unused while the label screen shows, so the labels come
		// before the backup question.
		assertFalse(StandardDialog.answers.isEmpty(), "the labels come before the backup offer");
		press(labels, "Start");
		SwingUtilities.invokeAndWait(labels::dispose);
		// Waits up to five seconds for the close to dispose the main window.
		for (int i = 0; i < 50 && mainMenu.isDisplayable(); i++) {
			Thread.sleep(100);
		}
		assertTrue(StandardDialog.answers.isEmpty(), "the backup was offered");
		assertFalse(mainMenu.isDisplayable());
	}
}
