/*
 * Writes all catalogue records as MAB2 records into a file: a header line "### " with the record
 * number, then one field a line (field number, blank indicator, value). Reports to its controller.
 */
package lib.common;

import de.must.io.Logger;
import de.must.wuic.BatchThreadControllerFrame;

import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import lib.data.DoKata;

public class ExportMabThread extends Thread {
	/** MAB2 field numbers and the catalogue columns they hold. */
	public static final String[][] FIELDS = { { "100", "Autor" }, { "331", "RAKkurz" }, { "410", "Ort" },
			{ "412", "Verlag" }, { "425", "Jahr" }, { "540", "ISBN" } };
	private final String fileSpec;
	private BatchThreadControllerFrame controller;

	public ExportMabThread(DesktopExtendedSessionResources session, String fileSpec) {
		this.fileSpec = fileSpec;
	}

	public void setThreadController(BatchThreadControllerFrame controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		int count = 0;
		DoKata kata = new DoKata();
		try (PrintWriter out = new PrintWriter(fileSpec, StandardCharsets.UTF_8)) {
			kata.select("*", "", "KatalogNi");
			while (kata.nextRow()) {
				out.println("### " + kata.getText("KatalogNi"));
				for (String[] field : FIELDS) {
					if (kata.getText(field[1]).length() > 0) {
						out.println(field[0] + " " + kata.getText(field[1]));
					}
				}
				count++;
			}
		} catch (Exception ex) {
			Logger.getInstance().error(getClass(), ex);
		}
		if (controller != null) {
			controller.report(count + " " + R.getString("Datensaetze_exportiert") + ": " + fileSpec);
		}
	}
}
