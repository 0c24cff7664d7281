/*
 * Stand-in for the framework's process support, written from this project's calls: hears that a
 * process thread has ended.
 */
package de.must.middle;

public interface ThreadDoneListener {
	void threadDone(ThreadDoneEvent evt);
}
