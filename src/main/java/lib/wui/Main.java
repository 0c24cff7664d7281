/*
 * Starts the desktop program: loads the settings, starts or reaches the local database, builds
 * the session objects and shows the main window, which it keeps as Global's message receiver.
 */
package lib.wui;

import de.must.io.Logger;
import de.must.print.PrintPages;
import de.must.wuic.GlobalInWuicStd;

import java.awt.Font;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import lib.common.Global;

public class Main {
	private static MainMenu mainMenu;

	public static void main(String[] args) throws Exception {
		Logger.getInstance().setLogFile(Global.getPerpustakaanUserDataDir() + File.separator + "application.log");
		PrintPages.outputFolder = new File(Global.getPerpustakaanUserDataDir(), "print");
		Global.getInstance().startLocalDB();
		if (Global.getInstance().isDbConnected()) {
			Global.getInstance().createGlobalDataObjects();
			GlobalInWui.getInstance().createGlobalDataObjects();
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Font font = new JLabel().getFont();
				GlobalInWuicStd.setUIFont(new Font(font.getName(), font.getStyle(), Global.getInstance()
						.getParametersFromPropertyFiles().getFontSize()));
				buildMainMenu();
			}
		});
	}

	private static void buildMainMenu() {
		mainMenu = new MainMenu();
		Global.getInstance().setGlobalMessageReceiver(mainMenu);
		mainMenu.setVisible(true);
	}

	public static MainMenu getMainMenu() {
		return mainMenu;
	}

	/**
	 * Replaces the main window by a new one, e.g. after the font size was changed.
	 */
	public static void rebuildMainMenu() {
		MainMenu oldMenu = mainMenu;
		buildMainMenu();
		oldMenu.dispose();
	}
}
