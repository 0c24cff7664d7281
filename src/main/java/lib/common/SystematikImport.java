/*
 * Imports systematics groups from a text file: one group a line, its code, then blanks or a tab,
 * then its description. A code already there gets the new description.
 */
package lib.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import lib.data.DoSyst;

public class SystematikImport {

	/**
	 * @return the report, which also goes to the global message receiver.
	 */
	public String importFromTextFile(String path) {
		ImportReport report = new ImportReport();
		try {
			List<String> lines = Files.readAllLines(Paths.get(path));
			DoSyst syst = new DoSyst();
			for (int i = 0; i < lines.size(); i++) {
				String[] parts = lines.get(i).trim().split("\\s+", 2);
				if (parts.length < 2) {
					report.skip(i + 1, R.getString(parts[0].isEmpty() ? "Leere_Zeile" : "Bezeichnung_fehlt"));
				} else if (parts[0].length() > 20 || parts[1].length() > 80) {
					report.skip(i + 1, R.getString("Zu_lang"));
				} else {
					syst.select("*", "SystKb = ?", null, parts[0]);
					if (!syst.nextRow()) {
						syst.newInput();
						syst.setValue("SystKb", parts[0]);
					}
					syst.setValue("SystBz", parts[1]);
					syst.save();
					syst.closeQuery();
					report.count();
				}
			}
		} catch (IOException ex) {
			report.skip(0, ex.toString());
		}
		Global.getInstance().delegeteGlobalMessage(report.toString());
		return report.toString();
	}
}
