/*
 * The window editing one catalogue record; each subclass names the media type of its new records.
 */
package lib.wui;

import de.must.dataobj.Identifier;
import de.must.wuic.MustFrame;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import lib.common.R;

public class FrKataPr extends MustFrame {
	private static final Map<Class<?>, FrKataPr> mainInstances = new HashMap<Class<?>, FrKataPr>();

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
	protected static synchronized FrKataPr getOrCreateMainInstance(Class<? extends FrKataPr> frameClass, Frame owner) {
		FrKataPr frame = mainInstances.get(frameClass);
		if (frame == null || !frame.isDisplayable()) {
			try {
				frame = frameClass.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException ex) {
				throw new RuntimeException(ex);
			}
			frame.setLocationRelativeTo(owner);
			mainInstances.put(frameClass, frame);
		}
		return frame;
	}

	protected boolean isMainInstance() {
		return mainInstances.containsValue(this);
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
