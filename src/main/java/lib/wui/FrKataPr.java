/*
 * The window editing one catalogue record; each subclass names the media type of its new records.
 */
package lib.wui;

import de.must.dataobj.Identifier;
import de.must.wuic.MustFrame;

import java.awt.Frame;

import lib.common.R;

public class FrKataPr extends MustFrame {
	private final KataPropertyInlay inlay;

	protected FrKataPr(String medArtKb) {
		inlay = new KataPropertyInlay(medArtKb);
		getContentPane().add(inlay);
		setTitle(R.getString("Katalog") + " (" + medArtKb + ")");
		pack();
	}

	/**
	 * @return the main instance of the class, created when there is none or it was closed.
	 */
	protected static FrKataPr getOrCreateMainInstance(Class<? extends FrKataPr> frameClass, Frame owner) {
		FrKataPr frame = getOrCreateMainInstance(frameClass);
		if (!frame.isVisible()) {
			frame.setLocationRelativeTo(owner);
		}
		return frame;
	}

	public KataPropertyInlay getPropertyInlay() {
		return inlay;
	}

	/**
	 * Starts a new record unless unsaved input waits, and shows the window.
	 */
	public void newInputIfVacant() {
		if (inlay.isVacant()) {
			inlay.newInput();
		}
		setVisible(true);
		toFront();
	}

	public void loadValues(Identifier identifier) {
		inlay.loadValues(identifier);
		setVisible(true);
		toFront();
	}
}
