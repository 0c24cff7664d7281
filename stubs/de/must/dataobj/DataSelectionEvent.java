/*
 * Stand-in for the framework's data layer, written from this project's calls.
 */
package de.must.dataobj;

import java.util.EventObject;

public class DataSelectionEvent extends EventObject {
	public DataSelectionEvent(DataObject source) {
		super(source);
	}
}
