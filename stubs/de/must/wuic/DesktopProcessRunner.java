/*
 * Stand-in for the framework's UI, written from this project's calls: runs a process in its own
 * thread with a wait cursor on the open windows and tells the listener on the event thread how
 * it ended.
 */
package de.must.wuic;

import de.must.io.Logger;
import de.must.middle.ThreadDoneEvent;
import de.must.middle.ThreadDoneListener;

import java.awt.Cursor;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class DesktopProcessRunner extends Thread {
	private final Runnable process;
	private final ThreadDoneListener listener;

	public DesktopProcessRunner(Runnable process, ThreadDoneListener listener) {
		this.process = process;
		this.listener = listener;
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		start();
	}

	private static void setCursor(final Cursor cursor) {
		SwingUtilities.invokeLater(() -> {
			for (Window window : Window.getWindows()) {
				window.setCursor(cursor);
			}
		});
	}

	public void run() {
		ThreadDoneEvent event;
		try {
			process.run();
			event = new ThreadDoneEvent(process, ThreadDoneEvent.SUCCESS, null);
		} catch (Exception ex) {
			Logger.getInstance().error(getClass(), ex);
			event = new ThreadDoneEvent(process, ThreadDoneEvent.EXCEPTION, ex);
		}
		final ThreadDoneEvent doneEvent = event;
		setCursor(Cursor.getDefaultCursor());
		SwingUtilities.invokeLater(() -> listener.threadDone(doneEvent));
	}
}
