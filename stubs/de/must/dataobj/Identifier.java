/*
 * Stand-in for the framework's data layer, written from this project's calls.
 */
package de.must.dataobj;

public class Identifier {
	private final int value;

	public Identifier(int value) {
		this.value = value;
	}

	public int getIntIdentifier() {
		return value;
	}

	public boolean equals(Object other) {
		return other instanceof Identifier && ((Identifier) other).value == value;
	}

	public int hashCode() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
