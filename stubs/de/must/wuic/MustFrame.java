/*
 * Stand-in for the framework's UI, written from this project's calls: a window that registers itself so that all can be closed at once.
 */
package de.must.wuic;

import java.util.Vector;

import javax.swing.JFrame;

public class MustFrame extends JFrame {
	private static final Vector<MustFrame> registry = new Vector<MustFrame>();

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

	protected boolean isMainInstance() {
		return false;
	}

	public void dispose() {
		registry.remove(this);
		super.dispose();
	}
}
