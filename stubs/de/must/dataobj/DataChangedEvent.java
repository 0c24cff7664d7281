/*
 * Stand-in for the framework's data layer, written from this project's calls.
 */
package de.must.dataobj;

import java.util.EventObject;

/**
 * Tells that rows of a table (the entity) were inserted, updated or deleted.
 */
public class DataChangedEvent extends EventObject {
	private final String entityName;
	private final Identifier identifier;

	public DataChangedEvent(DataObject source, String entityName, Identifier identifier) {
		super(source);
		this.entityName = entityName;
		this.identifier = identifier;
	}

	public String getEntityName() {
		return entityName;
	}

	public Identifier getIdentifier() {
		return identifier;
	}
}
