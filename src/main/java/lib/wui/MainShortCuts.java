/*
 * Key bindings of the main window beside the menu's own accelerators (Ctrl+U loan, Ctrl+L
 * prolongation, Ctrl+R return, Ctrl+E search): Ctrl+Shift+F12 adds the Spezial menu once.
 */
package lib.wui;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class MainShortCuts {
	private boolean extended;

	public MainShortCuts(final MainMenu mainMenu) {
		mainMenu.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_F12, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), "extend");
		mainMenu.getRootPane().getActionMap().put("extend", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				if (!extended) {
					extended = true;
					mainMenu.extendFunctions(1);
				}
			}
		});
	}
}
