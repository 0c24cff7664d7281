/*
 * Stand-in for the framework's UI, written from this project's calls: a selection changed.
 */
package de.must.wuic;

public class AnySelectionChangedEvent {
	private Object source;

	public AnySelectionChangedEvent(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}
}
