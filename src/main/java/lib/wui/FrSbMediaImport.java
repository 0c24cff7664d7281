/*
 * Imports a CSV file (comma or semicolon separated) whose header names catalogue columns; each
 * row becomes a catalogue record, with one media item when the column MedienEtik gives a label.
 */
package lib.wui;

import java.awt.Frame;
import java.io.File;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFileChooser;

import lib.common.Global;
import lib.common.ImportReport;
import lib.common.R;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

/**
 * The first record is the header: each heading is mapped to a catalogue column by
 * ImportReport.getColumn. Each later record goes to ImportReport.storeKata as a column-to-value
 * map, and the report's text becomes the result.
 */
public class FrSbMediaImport extends FrSbBase {

	public FrSbMediaImport(Frame owner) {
		super(owner, "CSV-Medienimport", JFileChooser.FILES_ONLY, Global.getPerpustakaanUserDataDir(), null);
	}

	@Override
	protected String run(File file) throws Exception {
		ImportReport report = new ImportReport();
		// The delimiter is chosen from the first line only: a semicolon anywhere in it, even
		// inside a quoted value, selects ';', else ','; an empty file gives "" and so ','.
		String firstLine = Files.lines(file.toPath()).findFirst().orElse("");
		CSVFormat format = CSVFormat.DEFAULT.builder().setDelimiter(firstLine.contains(";") ? ';' : ',')
				.setIgnoreEmptyLines(false).setIgnoreSurroundingSpaces(true).get();
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			String[] columns = null;
			for (CSVRecord record : format.parse(reader)) {
				// The record number starts at 1 with the header; a quoted value spanning several
				// lines makes it smaller than the physical line number.
				int line = (int) record.getRecordNumber();
				if (columns == null) {
					// The headings are cloned before being overwritten with column names. An
					// unknown heading becomes null, so its values are left out of every row while
					// the row is still imported; the message quotes the original heading from the
					// record.
					columns = record.values().clone();
					for (int i = 0; i < columns.length; i++) {
						if ((columns[i] = ImportReport.getColumn(columns[i])) == null) {
							report.skip(line, R.getString("Spalte_unbekannt") + " " + record.get(i));
						}
					}
				} else if (record.size() == 1 && record.get(0).isEmpty()) {
					// A blank line parses as one empty field.
					report.skip(line, R.getString("Leere_Zeile"));
				} else if (record.size() != columns.length) {
					// A row with a different field count from the header is skipped whole, e.g. 5
					// fields against a 6-column header reports "5 Felder_statt 6".
					report.skip(line, record.size() + " " + R.getString("Felder_statt") + " " + columns.length);
				} else {
					// Lookups by column name ignore case.
					Map<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
					for (int i = 0; i < columns.length; i++) {
						if (columns[i] != null) {
							values.put(columns[i], record.get(i));
						}
					}
					report.storeKata(values, line);
				}
			}
		} catch (UncheckedIOException ex) {
			// a quote left open: the rest of the file cannot be read
			report.skip(report.getImported() + 2, ex.getCause().getMessage());
		}
		return report.toString();
	}
}
