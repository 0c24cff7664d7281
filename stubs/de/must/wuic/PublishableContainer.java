/*
 * Stand-in for the framework's UI, written from this project's calls: a screen that a main window can show as a tab.
 */
package de.must.wuic;

public interface PublishableContainer {
	String getTitle();

	boolean reactivate();

	boolean deactivate();

	void open(int mode);
}
