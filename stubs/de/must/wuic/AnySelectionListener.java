/*
 * Stand-in for the framework's UI, written from this project's calls: hears of any selection change in a table.
 */
package de.must.wuic;

public interface AnySelectionListener {
	void selectionChanged(AnySelectionChangedEvent ace);
}
