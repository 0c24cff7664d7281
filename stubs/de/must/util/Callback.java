/*
 * Stand-in for the framework's callback, written from this project's calls: an action handed over
 * to be run later, e.g. by a menu item.
 */
package de.must.util;

public interface Callback { void callback(); }
