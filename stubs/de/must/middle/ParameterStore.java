/*
 * Stand-in for the framework's parameter store, written from this project's calls: typed access to
 * keyed text values with defaults; subclasses say where the values are kept.
 */
package de.must.middle;

public abstract class ParameterStore {

	/**
	 * A parameter's key and the value it has while none is stored.
	 */
	public static class Entry {
		private final String key;
		private final String defaultValue;

		public Entry(String key, String defaultValue) {
			this.key = key;
			this.defaultValue = defaultValue;
		}

		public String getKey() {
			return key;
		}

		public String getDefaultValue() {
			return defaultValue;
		}
	}

	protected abstract String read(String key);

	protected abstract void write(String key, String value);

	public String getValue(Entry entry) {
		String value = read(entry.getKey());
		return value == null ? entry.getDefaultValue() : value;
	}

	public int getValueAsInt(Entry entry) {
		try {
			return Integer.parseInt(getValue(entry).trim());
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	public long getValueAsLong(Entry entry) {
		try {
			return Long.parseLong(getValue(entry).trim());
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	public boolean getValueAsBoolean(Entry entry) {
		String value = getValue(entry).trim();
		return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes") || value.equals("1");
	}

	public void set(Entry entry, String value) {
		write(entry.getKey(), value);
	}

	public void set(Entry entry, int value) {
		set(entry, String.valueOf(value));
	}

	public void set(Entry entry, long value) {
		set(entry, String.valueOf(value));
	}

	public void set(Entry entry, boolean value) {
		set(entry, String.valueOf(value));
	}
}
