/*
 * Stand-in for the framework's message receiver, written from this project's calls.
 */
package de.must.middle;

public interface MessageReceiver {
	void receive(String message);
}
