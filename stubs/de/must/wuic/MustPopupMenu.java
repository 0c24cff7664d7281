/*
 * Stand-in for the framework's UI, written from this project's calls: a context menu whose items send their command to a listener.
 */
package de.must.wuic;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class MustPopupMenu extends JPopupMenu {
	private ActionListener listener;

	public MustPopupMenu(ActionListener listener, Component invoker) {
		this.listener = listener;
		setInvoker(invoker);
	}

	public void addMenuItem(String text, final String actionCommand) {
		JMenuItem item = new JMenuItem(text);
		item.setActionCommand(actionCommand);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				setVisible(false);
				listener.actionPerformed(new ActionEvent(MustPopupMenu.this, ActionEvent.ACTION_PERFORMED, actionCommand));
			}
		});
		add(item);
	}
}
