/*
 * Stand-in for the framework's UI, written from this project's calls: a screen that a main window can show as a tab.
 */
package de.must.wuic;

public interface PublishableContainer {
	String getTitle();

	/**
	 * Called when the screen is shown (again).
	 */
	boolean reactivate();

	/**
	 * Called when the screen is put away; false keeps it.
	 */
	boolean deactivate();

	/**
	 * Opens the screen in a mode, e.g. 1 for a new entry.
	 */
	void open(int mode);
}
