/*
 * Stand-in for the framework's callback, written from this project's calls: something to run later.
 */
package de.must.util;

public interface Callback {
	void callback();
}
