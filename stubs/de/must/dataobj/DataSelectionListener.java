/*
 * Stand-in for the framework's data layer, written from this project's calls.
 */
package de.must.dataobj;

public interface DataSelectionListener {
	void DataSelectionPerformed(DataSelectionEvent dse);
}
