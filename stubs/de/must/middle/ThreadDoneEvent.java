/*
 * Stand-in for the framework's process support, written from this project's calls: how a process
 * thread ended; final state 0 is success, 9 an exception.
 */
package de.must.middle;

import java.util.EventObject;

public class ThreadDoneEvent extends EventObject {
	public static final int SUCCESS = 0;
	public static final int EXCEPTION = 9;

	private final int finalState;
	private final Exception exception;

	public ThreadDoneEvent(Object source, int finalState, Exception exception) {
		super(source);
		this.finalState = finalState;
		this.exception = exception;
	}

	public boolean wasSuccessful() {
		return finalState == SUCCESS;
	}

	public String getEventMessage() {
		return exception == null ? null : String.valueOf(exception.getMessage());
	}

	public int getFinalState() {
		return finalState;
	}

	public Exception getException() {
		return exception;
	}
}
