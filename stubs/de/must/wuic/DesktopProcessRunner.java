/*
 * Stand-in for the framework's UI, written from this project's calls: runs a process in its own
 * thread and tells the listener on the event thread how it ended.
 */
package de.must.wuic;

import de.must.io.Logger;
import de.must.middle.ThreadDoneEvent;
import de.must.middle.ThreadDoneListener;

import javax.swing.SwingUtilities;

public class DesktopProcessRunner extends Thread {
	private final Runnable process;
	private final ThreadDoneListener listener;

	public DesktopProcessRunner(Runnable process, ThreadDoneListener listener) {
		this.process = process;
		this.listener = listener;
		start();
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
		SwingUtilities.invokeLater(() -> listener.threadDone(doneEvent));
	}
}
