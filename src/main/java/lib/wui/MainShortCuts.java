/*
 * Key bindings of the main window: the counter keys the menu names, also where the user's menu
 * lacks the item, and Ctrl+Shift+F12, which adds the Spezial menu once.
 */
package lib.wui;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class MainShortCuts {
	private MainMenu mainMenu;
	private boolean extended;

	public MainShortCuts(MainMenu mainMenu) {
		this.mainMenu = mainMenu;
		bind(KeyEvent.VK_F12, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, "extend");
		bind(KeyEvent.VK_F2, 0, "ausleihe");
		bind(KeyEvent.VK_F3, 0, "verlaengerung");
		bind(KeyEvent.VK_F4, 0, "ruecknahme");
		bind(KeyEvent.VK_F5, 0, "recherche");
	}

	private void bind(int key, int modifiers, final String command) {
		mainMenu.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(key, modifiers), command);
		mainMenu.getRootPane().getActionMap().put(command, new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				perform(command);
			}
		});
	}

	private void perform(String command) {
		if ("extend".equals(command)) {
			if (!extended) {
				extended = true;
				mainMenu.extendFunctions(1);
			}
		} else if ("ausleihe".equals(command)) {
			mainMenu.openAusleihe();
		} else if ("verlaengerung".equals(command)) {
			mainMenu.openVerlaengerung();
		} else if ("ruecknahme".equals(command)) {
			mainMenu.openRuecknahme();
		} else {
			mainMenu.openRecherche();
		}
	}
}
