/*
 * A counter screen in its own window, with its status line.
 */
package lib.wui;

import de.must.wuic.AbstractDataListInlay;
import de.must.wuic.MenuFrame;
import de.must.wuic.MustFrame;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.function.Function;

public class FrCounter extends MustFrame implements AbstractDataListInlay.Owner {
	private MenuFrame.StatusLabel statusLabel = new MenuFrame.StatusLabel();
	protected CounterInlay inlay;

	public FrCounter(Frame owner, Function<AbstractDataListInlay.Owner, CounterInlay> creator) {
		// The creator receives this frame as owner, so the inlay's messages reach this frame's
		// status label.
		inlay = creator.apply(this);
		setTitle(inlay.getTitle());
		getContentPane().add(inlay, BorderLayout.CENTER);
		getContentPane().add(statusLabel, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
		// Reactivation comes after setVisible, since it requests focus for the label field and may
		// open a dialog over the shown window.
		inlay.reactivate();
	}

	public void setMessageToKeep(String message) {
		statusLabel.keep(message);
	}

	public void resetMessage() {
		statusLabel.reset();
	}

	public void dispose() {
		// The inlay is deactivated before the window goes, so its account inlay is deactivated
		// too.
		inlay.deactivate();
		super.dispose();
	}
}
