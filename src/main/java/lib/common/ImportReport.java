/*
 * What an import did: the records stored and each line skipped with its reason. It also stores
 * catalogue records from column values, so that every import writes them alike.
 */
package lib.common;

import de.must.io.Logger;

import java.util.Map;

import lib.data.DoKata;
import lib.data.DoMedien;

public class ImportReport {
	public static final String LABEL = "MedienEtik";
	private int imported;
	private final StringBuilder skipped = new StringBuilder();

	public void skip(int line, String reason) {
		String text = R.getString("Zeile") + " " + line + ": " + reason + " - " + R.getString("uebersprungen");
		Logger.getInstance().warn(getClass(), text);
		skipped.append('\n').append(text);
	}

	public void count() {
		imported++;
	}

	public int getImported() {
		return imported;
	}

	/**
	 * @return the column of that name (any case) that an import may fill, else null.
	 */
	public static String getColumn(String name) {
		for (int i = 1; i < DoKata.COLUMNS.length; i++) {
			if (DoKata.COLUMNS[i][0].equalsIgnoreCase(name.trim())) {
				return DoKata.COLUMNS[i][0];
			}
		}
		return LABEL.equalsIgnoreCase(name.trim()) ? LABEL : null;
	}

	/**
	 * Stores a catalogue record of the values (column to value; texts cut to the column's length),
	 * with one media item when a label is given. A record without title, with a text in a number
	 * column or with a label already in use is skipped.
	 */
	public void storeKata(Map<String, String> values, int line) {
		String label = values.getOrDefault(LABEL, "").trim();
		if (values.getOrDefault("RAKkurz", "").trim().isEmpty()) {
			skip(line, R.getString("Titel_fehlt"));
			return;
		}
		DoMedien medien = new DoMedien();
		if (label.length() > 0 && !medien.getRows("select MedienNi from Medien where MedienEtik = ?", label).isEmpty()) {
			skip(line, R.getString("Etikett_vergeben") + " " + label);
			return;
		}
		DoKata kata = new DoKata();
		for (int i = 1; i < DoKata.COLUMNS.length; i++) {
			String value = values.getOrDefault(DoKata.COLUMNS[i][0], "").trim();
			if (value.length() > 0 && DoKata.COLUMNS[i][1].equals("INTEGER")) {
				try {
					kata.setValue(DoKata.COLUMNS[i][0], Integer.valueOf(value));
				} catch (NumberFormatException ex) {
					skip(line, R.getString("Keine_Zahl") + " " + value);
					return;
				}
			} else if (value.length() > 0) {
				int max = Integer.parseInt(DoKata.COLUMNS[i][1].replaceAll("\\D", ""));
				kata.setValue(DoKata.COLUMNS[i][0], value.length() > max ? value.substring(0, max) : value);
			}
		}
		if (!kata.save()) {
			skip(line, R.getString("nicht_gespeichert"));
			return;
		}
		if (label.length() > 0) {
			medien.setValue("KatalogNi", kata.getIdentifyValueInt());
			medien.setValue(LABEL, label);
			medien.save();
		}
		imported++;
	}

	@Override
	public String toString() {
		return imported + " " + R.getString("Datensaetze_importiert") + skipped;
	}
}
