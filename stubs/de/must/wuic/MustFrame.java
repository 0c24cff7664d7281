/*
 * Stand-in for the framework's UI, written from this project's calls: a window that registers itself so that all can be closed at once.
 */
package de.must.wuic;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;

public class MustFrame extends JFrame {
	private static final Vector<MustFrame> registry = new Vector<MustFrame>();
	private static final Map<Class<?>, MustFrame> mainInstances = new HashMap<Class<?>, MustFrame>();

	public MustFrame() {
		registry.add(this);
	}

	public static void closeAll() {
		closeAll(false);
	}

	/**
	 * Closes the registered windows; with true the main instances too, else only the others.
	 */
	public static void closeAll(boolean includingMainInstances) {
		for (MustFrame frame : new Vector<MustFrame>(registry)) {
			if (includingMainInstances || !frame.isMainInstance()) {
				frame.dispose();
			}
		}
	}

	/**
	 * @return the main instance of the class, created when there is none or it was closed.
	 */
	protected static synchronized <T extends MustFrame> T getOrCreateMainInstance(Class<T> frameClass) {
		MustFrame frame = mainInstances.get(frameClass);
		if (frame == null || !frame.isDisplayable()) {
			try {
				frame = frameClass.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException ex) {
				throw new RuntimeException(ex);
			}
			mainInstances.put(frameClass, frame);
		}
		return frameClass.cast(frame);
	}

	protected boolean isMainInstance() {
		return mainInstances.containsValue(this);
	}

	public void dispose() {
		registry.remove(this);
		super.dispose();
	}
}
