/*
 * The trash: deleted rows of other tables (media items, readers), each kept with its table, key,
 * a description and its values, so that it can be put back.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;
import de.must.io.Logger;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Date;
import java.util.Properties;

public class DoAbg extends DataObject {
	public static final String[][] COLUMNS = { { "AbgNi", "INTEGER" }, { "Tabelle", "VARCHAR(30)" },
			{ "SatzNi", "INTEGER" }, { "Bezeichnung", "VARCHAR(250)" }, { "AbgDatum", "DATE" },
			{ "Inhalt", "VARCHAR(4000)" } };

	public DoAbg() {
		this(null);
	}

	public DoAbg(DataObjectConstructionDetails details) {
		super(details, "Abg", COLUMNS);
	}

	/**
	 * Moves the loaded row of the data object into the trash.
	 */
	public boolean moveToTrash(DataObject original, String bezeichnung) {
		Properties values = new Properties();
		for (String[] column : original.getColumns()) {
			if (original.getValue(column[0]) != null) {
				values.setProperty(column[0], original.getValue(column[0]).toString());
			}
		}
		StringWriter text = new StringWriter();
		try {
			values.store(text, null);
		} catch (IOException ex) {
			Logger.getInstance().error(getClass(), ex);
			return false;
		}
		newInput();
		setValue("Tabelle", original.getTableName());
		setValue("SatzNi", original.getIdentifyValueInt());
		setValue("Bezeichnung", bezeichnung);
		setValue("AbgDatum", new Date(System.currentTimeMillis()));
		setValue("Inhalt", text.toString());
		return save() && original.delete(original.getIdentifyValueInt());
	}

	/**
	 * Puts the trash entry back into the data object's table, under a new key where its old one is
	 * taken meanwhile.
	 */
	public boolean putBack(int abgNi, DataObject original) {
		Properties values = new Properties();
		try {
			if (!load(abgNi)) {
				return false;
			}
			values.load(new StringReader(getText("Inhalt")));
		} catch (IOException ex) {
			Logger.getInstance().error(getClass(), ex);
			return false;
		}
		original.newInput();
		for (String[] column : original.getColumns()) {
			String text = values.getProperty(column[0]);
			if (text != null) {
				original.setValue(column[0], column[1].startsWith("INT") ? Integer.valueOf(text)
						: column[1].startsWith("DATE") ? Date.valueOf(text) : text);
			}
		}
		String key = original.getKeyName();
		if (!original.getRows("select " + key + " from " + original.getTableName() + " where " + key + " = ?",
				original.getIdentifyValueInt()).isEmpty()) {
			original.setValue(key, null);
		}
		return original.save() && delete(abgNi);
	}
}
