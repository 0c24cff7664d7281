/*
 * The reader last identified at the counter, by card id or by choice from a list.
 */
package lib.common;

import de.must.dataobj.Identifier;

public class IdentifiedReader {
	private Identifier identifier;

	public Identifier getIdentifier() {
		return identifier;
	}

	public void setIdentifier(Identifier identifier) {
		this.identifier = identifier;
	}
}
