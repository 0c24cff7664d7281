/*
 * Imports MAB2 records: each begins with a header line "###", then one field a line: the
 * three-digit field number, an indicator character, the value. The fields of ExportMabThread.FIELDS
 * fill the catalogue record; others are ignored.
 */
package lib.wui;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;

import lib.common.ExportMabThread;
import lib.common.Global;
import lib.common.ImportReport;
import lib.common.R;

public class FrSbCatalogDataImport extends FrSbBase {
	private static final Pattern ISBN = Pattern.compile("[0-9][0-9Xx-]{8,16}");

	public FrSbCatalogDataImport(Frame owner) {
		super(owner, "Mab-Import", JFileChooser.FILES_ONLY, Global.getInstance().getMabImportFolder(), null);
	}

	@Override
	protected String run(File file) throws Exception {
		ImportReport report = new ImportReport();
		List<String> lines = Files.readAllLines(file.toPath());
		Map<String, String> values = null;
		int recordLine = 0;
		for (int i = 0; i <= lines.size(); i++) {
			String line = i < lines.size() ? lines.get(i) : "###";
			if (line.startsWith("###")) {
				// a new record header: the one before is complete
				if (values != null) {
					report.storeKata(values, recordLine);
				}
				values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
				recordLine = i + 1;
			} else if (values == null || line.length() < 5 || !line.substring(0, 3).matches("\\d{3}")) {
				report.skip(i + 1, R.getString(line.trim().isEmpty() ? "Leere_Zeile" : "Ungueltige_Zeile"));
			} else {
				String value = line.substring(4).trim();
				for (String[] field : ExportMabThread.FIELDS) {
					if (field[0].equals(line.substring(0, 3)) && !values.containsKey(field[1])) {
						Matcher isbn = ISBN.matcher(value);
						values.put(field[1], !field[1].equals("ISBN") ? value : isbn.find() ? isbn.group() : "");
					}
				}
			}
		}
		return report.toString();
	}
}
