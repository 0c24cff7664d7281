/*
 * Stand-in for the framework's UI, written from this project's calls: a button with an icon where one is found, and a key for it.
 */
package de.must.wuic;

import java.awt.Container;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.KeyStroke;
import javax.swing.JComponent;

public class MustButton extends JButton {
	public MustButton(String text) {
		super(text);
	}

	public MustButton(String text, String toolTip) {
		super(text);
		setToolTipText(toolTip);
	}

	public static MustButton create(String icon, String text, Object imageSource, String toolTip) {
		MustButton button = new MustButton(text);
		ImageIcon imageIcon = GlobalInWuicStd.getImageIcon(icon);
		if (imageIcon != null) {
			button.setText(null);
			button.setIcon(imageIcon);
		}
		button.setToolTipText(toolTip);
		return button;
	}

	public static MustButton addNewInstanceToPanel(Container panel, String text) {
		MustButton button = new MustButton(text);
		panel.add(button);
		return button;
	}

	public static MustButton addNewInstanceToPanel(String text, Container panel) {
		return addNewInstanceToPanel(panel, text);
	}

	public void setMnemonic(String key) {
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key), "press");
		getActionMap().put("press", new javax.swing.AbstractAction() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				doClick();
			}
		});
	}
}
