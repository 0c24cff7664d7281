package lib.wui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import lib.data.DoKata;

/**
 * Finds and presses components of the screens as a user would.
 */
class UiTest {
	static int count(String sql, Object... values) {
		return ((Number) new DoKata().getRows("select count(*) from " + sql, values).get(0)[0]).intValue();
	}

	/**
	 * @return the first visible component of the type (a button with that text where text is given).
	 */
	static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && c.isVisible() && (text == null || text.equals(((AbstractButton) c).getText()))) {
				return type.cast(c);
			}
			T found = c instanceof Container ? find((Container) c, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * @return the menu item of that text in the menus and their sub-menus.
	 */
	static JMenuItem menuItem(MenuElement menu, String text) {
		for (MenuElement element : menu.getSubElements()) {
			if (element instanceof JMenuItem && text.equals(((JMenuItem) element).getText())) {
				return (JMenuItem) element;
			}
			JMenuItem found = menuItem(element, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Puts the text into the text field named after the column.
	 */
	static void type(Container container, String column, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof JTextField && column.equals(component.getName())) {
				((JTextField) component).setText(text);
			} else if (component instanceof Container) {
				type((Container) component, column, text);
			}
		}
	}

	static void press(Container container, String button) throws Exception {
		SwingUtilities.invokeAndWait(() -> find(container, AbstractButton.class, button).doClick());
	}

	/**
	 * @return the showing window of that type, waiting for it up to five seconds.
	 */
	static <T extends Window> T window(Class<T> type) throws Exception {
		for (int i = 0; i < 50; i++) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					return type.cast(window);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}
}
