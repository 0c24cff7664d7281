/*
 * Stand-in for the framework's UI, written from this project's calls: the main window with menus,
 * toolbar, status line and one tab per screen class.
 */
package de.must.wuic;

import de.must.middle.EntitlementStd;
import de.must.middle.GlobalStd;
import de.must.util.Callback;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

public abstract class MenuFrame extends JFrame implements AbstractDataListInlay.Owner {
	public interface ContainerCreator {
		PublishableContainer create();
	}

	public class MenuBar extends JMenuBar {
		private String imageResource = "/images/";

		public void setImageResource(String imageResource) {
			this.imageResource = imageResource;
		}

		public void disableLastMenuItem() {
			if (lastItem != null) {
				lastItem.setEnabled(false);
			}
		}
	}

	public static class StatusLabel extends JLabel {
		public StatusLabel() {
			super(" ");
		}

		public void reset() {
			setText(" ");
		}

		public void keep(String message) {
			String text = getText().trim();
			setText(text.length() == 0 ? message : text + " - " + message);
		}
	}

	/**
	 * False lets the last close request part end without ending the program (tests).
	 */
	public static boolean exitOnTermination = true;

	protected static final Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	protected static final Cursor defaultCursor = Cursor.getDefaultCursor();

	protected MenuBar menuBar = new MenuBar();
	protected JPanel toolbarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	protected StatusLabel statusLabel = new StatusLabel();
	protected Frame ownerFrame = this;

	private JTabbedPane tabs = new JTabbedPane();
	private Map<Class<?>, PublishableContainer> tabContainers = new HashMap<Class<?>, PublishableContainer>();
	private Stack<JMenu> menus = new Stack<JMenu>();
	private JMenuItem lastItem;
	private EntitlementStd entitlement;

	public MenuFrame(ImageIcon background) {
		getContentPane().add(toolbarPanel, BorderLayout.NORTH);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(statusLabel, BorderLayout.SOUTH);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeRequest();
			}
		});
	}

	protected EntitlementStd getEntitlement() {
		return null;
	}

	public boolean isEntitled(int level) {
		if (entitlement == null) {
			entitlement = getEntitlement();
		}
		return entitlement == null || entitlement.isEntitled(level);
	}

	protected boolean isToCollectAvailableFuntions() {
		return false;
	}

	public String getAppResStr(String key) {
		return GlobalInWuicStd.getAppResStr(key);
	}

	public String getTranslation(String key) {
		return GlobalInWuicStd.getTranslation(key);
	}

	public void setTitle(String title, int level) {
		setTitle(title);
	}

	public JMenu newMenu(String text) {
		return newMenu(text, 0);
	}

	public JMenu newMenu(String text, int level) {
		JMenu menu = new JMenu(text);
		menus.clear();
		menus.push(menu);
		menu.setVisible(isEntitled(level));
		menuBar.add(menu);
		menuBar.revalidate(); // a menu may come after the window is shown
		return menu;
	}

	public void beginSubMenu(String text, int level) {
		beginSubMenu(null, text, level);
	}

	public void beginSubMenu(String icon, String text, int level) {
		JMenu menu = new JMenu(text);
		menu.setIcon(getIcon(icon));
		menu.setVisible(isEntitled(level));
		menus.peek().add(menu);
		menus.push(menu);
	}

	public void closeSubMenu() {
		menus.pop();
	}

	public void addSeparator() {
		menus.peek().addSeparator();
	}

	public void addMenuItem(String text, Callback callback) {
		addMenuItem(null, text, false, 0, 0, 0, callback);
	}

	public void addMenuItem(String text, int level, Callback callback) {
		addMenuItem(null, text, false, level, 0, 0, callback);
	}

	public void addMenuItem(String text, boolean needsDb, Callback callback) {
		addMenuItem(null, text, needsDb, 0, 0, 0, callback);
	}

	public void addMenuItem(String text, boolean needsDb, int level, Callback callback) {
		addMenuItem(null, text, needsDb, level, 0, 0, callback);
	}

	public void addMenuItem(String icon, String text, Callback callback) {
		addMenuItem(icon, text, false, 0, 0, 0, callback);
	}

	public void addMenuItem(String icon, String text, int level, Callback callback) {
		addMenuItem(icon, text, false, level, 0, 0, callback);
	}

	public void addMenuItem(String icon, String text, boolean needsDb, Callback callback) {
		addMenuItem(icon, text, needsDb, 0, 0, 0, callback);
	}

	public void addMenuItem(String icon, String text, boolean needsDb, int level, Callback callback) {
		addMenuItem(icon, text, needsDb, level, 0, 0, callback);
	}

	public void addMenuItem(String icon, String text, int level, int keyCode, int modifiers, Callback callback) {
		addMenuItem(icon, text, false, level, keyCode, modifiers, callback);
	}

	/**
	 * Adds an item the user sees only when entitled to the level; an item needing a database is
	 * disabled without one.
	 */
	private void addMenuItem(String icon, String text, boolean needsDb, int level, int keyCode, int modifiers,
			final Callback callback) {
		lastItem = new JMenuItem(text, getIcon(icon));
		lastItem.setVisible(isEntitled(level));
		lastItem.setEnabled(!needsDb || GlobalStd.getStdInstance().isDbConnected());
		if (keyCode != 0) {
			lastItem.setAccelerator(KeyStroke.getKeyStroke(keyCode, modifiers));
		}
		lastItem.addActionListener(e -> {
			generalActionBeginnung();
			setCursor(waitCursor);
			try {
				callback.callback();
			} finally {
				setCursor(defaultCursor);
			}
		});
		menus.peek().add(lastItem);
	}

	private ImageIcon getIcon(String icon) {
		java.net.URL url = icon == null ? null : getClass().getResource(menuBar.imageResource + icon);
		return url == null ? null : new ImageIcon(url);
	}

	protected void creationEnding() {
		setSize(1000, 700);
		setLocationRelativeTo(null);
	}

	public void generalActionBeginnung() {
		statusLabel.reset();
	}

	public void setMessageToKeep(String message) {
		statusLabel.keep(message);
	}

	public void resetMessage() {
		statusLabel.reset();
	}

	public PublishableContainer open(Class<?> containerClass, ContainerCreator creator) {
		PublishableContainer container = tabContainers.get(containerClass);
		if (container == null) {
			container = creator.create();
			tabContainers.put(containerClass, container);
			tabs.addTab(container.getTitle(), (Component) container);
		}
		tabs.setSelectedComponent((Component) container);
		container.reactivate();
		return container;
	}

	public PublishableContainer open(Class<?> containerClass, int mode, ContainerCreator creator) {
		PublishableContainer container = open(containerClass, creator);
		container.open(mode);
		return container;
	}

	private boolean removeTab(Class<?> containerClass) {
		PublishableContainer container = tabContainers.get(containerClass);
		if (!container.deactivate()) {
			return false;
		}
		tabs.remove((Component) container);
		tabContainers.remove(containerClass);
		return true;
	}

	public void removeAllTabs() {
		for (Class<?> containerClass : new Vector<Class<?>>(tabContainers.keySet())) {
			removeTab(containerClass);
		}
	}

	public void closeRequest() {
		if (closeRequestPart1WithoutTerminating()) {
			closeRequestPart2Terminating();
		}
	}

	protected boolean closeRequestPart1WithoutTerminating() {
		removeAllTabs();
		return tabContainers.isEmpty();
	}

	protected void closeRequestPart2Terminating() {
		MustFrame.closeAll(true);
		dispose();
		if (exitOnTermination) {
			System.exit(0);
		}
	}
}
