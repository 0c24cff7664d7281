package lib.wui;

import static lib.wui.UiTest.*;
import static org.junit.jupiter.api.Assertions.*;

import de.must.wuic.MenuFrame;
import de.must.wuic.StandardDialog;

import javax.swing.JMenuItem;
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
		Main.main(new String[0]);
		int launch = Parameter.getInstance().getWritableLaunch();
		Main.main(new String[0]);
		assertEquals(launch + 1, Parameter.getInstance().getWritableLaunch(), "the write probe counts the start");
		mainMenu = Main.getMainMenu();
	}

	private static void click(String item) throws Exception {
		SwingUtilities.invokeAndWait(() -> menuItem(mainMenu.getJMenuBar(), item).doClick());
	}

	@Test
	void screensOpenInTabsAndWindowsAndTheStatusShowsMessages() throws Exception {
		click("Recherche");
		assertNotNull(find(mainMenu.getContentPane(), KareInlay.class, null));
		Parameter.getInstance().set(Parameter.MULTIPLE_TAB_FRAME, "false");
		click("Recherche");
		Parameter.getInstance().set(Parameter.MULTIPLE_TAB_FRAME, "true");
		window(FrKareSl.class).dispose();
		Global.getInstance().delegeteGlobalMessage("Nachricht an alle");
		assertEquals("Nachricht an alle", find(mainMenu.getContentPane(), MenuFrame.StatusLabel.class, null).getText());
	}

	@Test
	void spezialMenuComesByItsKey() throws Exception {
		SwingUtilities.invokeAndWait(() -> mainMenu.getRootPane().getActionMap().get("extend").actionPerformed(null));
		JMenuItem update = menuItem(mainMenu.getJMenuBar(), "Tabellen updaten");
		SwingUtilities.invokeAndWait(update::doClick);
		assertTrue(Global.getInstance().isGlobalDataObjectsActive());
	}

	@Test
	void rebuildReplacesTheWindowAndCloseEndsAfterTheBackupOffer() throws Exception {
		MainMenu old = mainMenu;
		SwingUtilities.invokeAndWait(Main::rebuildMainMenu);
		mainMenu = Main.getMainMenu();
		assertFalse(old.isDisplayable());
		Global.getInstance().labels.clear();
		Parameter.getInstance().set(Parameter.BACKUP_REMINDER_DAYS, 7);
		Parameter.getInstance().set(Parameter.BACKUP_TIME, "0");
		StandardDialog.answers.add(false);
		SwingUtilities.invokeAndWait(mainMenu::closeRequest);
		assertTrue(StandardDialog.answers.isEmpty(), "the backup was offered");
		assertFalse(mainMenu.isDisplayable());
	}
}
