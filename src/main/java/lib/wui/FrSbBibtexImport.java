/*
 * Imports BibTeX entries (title, author, year, publisher, address, isbn) into catalogue records.
 * Each entry is parsed on its own, so that a broken one is reported and skipped.
 */
package lib.wui;

import java.awt.Frame;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFileChooser;

import lib.common.Global;
import lib.common.ImportReport;
import lib.common.R;

import org.jbibtex.BibTeXDatabase;
import org.jbibtex.BibTeXEntry;
import org.jbibtex.BibTeXParser;
import org.jbibtex.Key;
import org.jbibtex.LaTeXParser;
import org.jbibtex.LaTeXPrinter;
import org.jbibtex.Value;

public class FrSbBibtexImport extends FrSbBase {
	/**
	 * Pairs a BibTeX field name with the catalogue column it fills; only these six fields are
	 * read.
	 */
	private static final String[][] FIELDS = { { "title", "RAKkurz" }, { "author", "Autor" }, { "year", "Jahr" },
			{ "publisher", "Verlag" }, { "address", "Ort" }, { "isbn", "ISBN" } };

	public FrSbBibtexImport(Frame owner) {
		// Asks for a single file, starting in the user data folder.
		super(owner, "BibTeX-Import", JFileChooser.FILES_ONLY, Global.getPerpustakaanUserDataDir(), null);
	}

	@Override
	protected String run(File file) throws Exception {
		ImportReport report = new ImportReport();
		List<String> lines = Files.readAllLines(file.toPath());
		StringBuilder entry = new StringBuilder();
		// The 1-based line where the entry being collected started, used in report messages.
		int entryLine = 1;
		// The loop runs one step past the last line so that step flushes the last entry.
		for (int i = 0; i <= lines.size(); i++) {
			if (i == lines.size() || lines.get(i).trim().startsWith("@")) {
				if (entry.toString().trim().length() > 0) {
					store(entry.toString(), entryLine, report);
				}
				entry.setLength(0);
				entryLine = i + 1;
			}
			if (i < lines.size()) {
				entry.append(lines.get(i)).append('\n');
			}
		}
		return report.toString();
	}

	/**
	 * Parses one entry's text on its own; any exception skips just this entry, reported at its
	 * start line.
	 */
	private void store(String text, int line, ImportReport report) {
		try {
			BibTeXDatabase database = new BibTeXParser().parse(new StringReader(text));
			for (BibTeXEntry entry : database.getEntries().values()) {
				// Case-insensitive keys, so column names are matched regardless of case.
				Map<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
				for (String[] field : FIELDS) {
					Value value = entry.getField(new Key(field[0]));
					if (value != null) {
						// LaTeX such as {\"u} becomes plain text
						String plain = new LaTeXPrinter().print(new LaTeXParser().parse(value.toUserString()));
						// Authors separated by " and " become a list separated by "; "; "Smith and
						// Jones" becomes "Smith; Jones".
						values.put(field[1], field[0].equals("author") ? plain.replace(" and ", "; ") : plain);
					}
				}
				report.storeKata(values, line);
			}
		} catch (Exception ex) {
			report.skip(line, R.getString("Ungueltiger_Eintrag") + " " + ex.getMessage());
		}
	}
}
