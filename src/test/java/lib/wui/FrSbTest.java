/*
 * Tests the import, label-print and backup screens without the main window. TestDb.start prepares
 * the database, and each screen is built on a bare JFrame. The press helper drives a screen as a
 * user would, by typing a path and clicking Start. Import tests write a small file in which every
 * "RUN" becomes this run's token, check the report line by line, then read the stored rows back by
 * that token. Print tests compare the number of files in PrintPages.outputFolder before and after.
 */
package lib.wui;

import static org.junit.jupiter.api.Assertions.*;

import de.must.print.LabelPrint;
import de.must.print.PrintPages;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import lib.common.Global;
import lib.common.Parameter;
import lib.common.SystematikImport;
import lib.common.TestDb;
import lib.data.DoKata;
import lib.data.DoMedien;
import lib.data.DoSyst;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class FrSbTest {
	private static final String RUN = Long.toString(System.currentTimeMillis(), 36).toUpperCase();
	/**
	 * Owner frame passed to every screen constructor; it is never shown.
	 */
	private static final JFrame MAIN = new JFrame();

	@BeforeAll
	static void start() {
		TestDb.start();
	}

	/**
	 * The name is prefixed with RUN so runs do not overwrite each other's files; Files.writeString
	 * writes UTF-8.
	 */
	private static File file(String name, String text) throws Exception {
		File file = new File(Global.getPerpustakaanUserDataDir(), RUN + name);
		Files.writeString(file.toPath(), text.replace("RUN", RUN));
		return file;
	}

	/** Opens the screen as MainMenu does, presses Start on the path, returns the result shown. */
	private static String press(FrSbBase screen, String path) throws Exception {
		// The screen is shown through invokeLater, so this thread carries on to type the path
		// instead of waiting for the window.
		SwingUtilities.invokeLater(() -> screen.setVisible(true));
		screen.pathField.setText(path);
		SwingUtilities.invokeAndWait(screen.startButton::doClick);
		// An empty task waits until everything the Start click queued on the event thread has run,
		// so resultArea holds the final report.
		SwingUtilities.invokeAndWait(() -> {});
		return screen.resultArea.getText();
	}

	/**
	 * The column list is pasted into the SQL and the title is bound as a LIKE pattern. Sorting by
	 * RAKkurz puts "x RUN 1" before "x RUN 2".
	 */
	private static Vector<Object[]> kata(String column, String title) {
		return new DoKata().getRows("select " + column + " from Katalog where RAKkurz like ? order by RAKkurz", title);
	}

	private static int pages() {
		File[] files = PrintPages.outputFolder.listFiles();
		return files == null ? 0 : files.length;
	}

	@Test
	void systematicsFileOfThreeGroups() throws Exception {
		String report = new SystematikImport().importFromTextFile(file("s.txt",
				"A1RUN Geschichte\nB1RUN\tErdkunde  heute\n\nC1RUN Physik\nD1RUN\nA1RUN Weltgeschichte\n").getPath());
		assertTrue(report.startsWith("4 Datensätze importiert\nZeile 3: Leere Zeile"), report);
		assertTrue(report.contains("Zeile 5: Bezeichnung fehlt"), report);
		Vector<Object[]> rows = new DoSyst().getRows("select SystBz from Syst where SystKb like ? order by SystKb", "%" + RUN);
		assertEquals("[Weltgeschichte, Erdkunde  heute, Physik]", rows.stream().map(r -> r[0]).toList().toString());
	}

	@Test
	void csvOfTwoRecords() throws Exception {
		String report = press(new FrSbMediaImport(MAIN), file("m.csv", "rakkurz;Autor;MedienEtik;Farbe;KlarSystNi\n"
				+ "C RUN 1;\"Kern; Eva\";CRUN1;rot;\n\nC RUN x;Kurz\nC RUN 2;Maus;CRUN2;;\nC RUN 3;;CRUN2;;\n"
				+ "C RUN 4;;;;neunzehn\n;Ohne;;;\n").getPath());
		assertTrue(report.startsWith("2 Datensätze importiert\nZeile 1: Spalte unbekannt Farbe"), report);
		assertTrue(report.contains("Zeile 3: Leere Zeile") && report.contains("Zeile 4: 2 Felder statt 5"), report);
		assertTrue(report.contains("Zeile 6: Etikett vergeben C" + RUN + "2") && report.contains("Zeile 7: Keine Zahl neunzehn")
				&& report.contains("Zeile 8: Titel fehlt"), report);
		assertEquals("Kern; Eva", kata("Autor", "C " + RUN + " 1").get(0)[0]);
		assertEquals(2, new DoMedien().getRows("select m.MedienNi from Medien m join Katalog k on k.KatalogNi = m.KatalogNi"
				+ " where m.MedienEtik like ? and k.RAKkurz like ?", "CRUN%".replace("RUN", RUN), "C " + RUN + "%").size());
	}

	@Test
	void mab2FileOfTwoRecords() throws Exception {
		String report = press(new FrSbCatalogDataImport(MAIN), file("m.mab", "100 vorab\n### 00001nM2.0\n100 Huber, Jo\n"
				+ "331 M RUN 1\n410 Wien\n412 Ost\n425a1998\n540 ISBN 3-12-345678-9 kart.\n999 sonst\nxx kaputt\n"
				+ "###\n331 M RUN 2\n331bZweiter Titel\n540 ohne\n\n###\n100 Nur Autor\n").getPath());
		assertTrue(report.startsWith("2 Datensätze importiert\nZeile 1: Ungültige Zeile"), report);
		assertTrue(report.contains("Zeile 10: Ungültige Zeile") && report.contains("Zeile 15: Leere Zeile")
				&& report.contains("Zeile 16: Titel fehlt"), report);
		Vector<Object[]> rows = kata("Autor, Ort, Verlag, Jahr, ISBN", "M " + RUN + "%");
		// Arrays.toString joins with ", ", so the author "Huber, Jo" reads as two items. From the
		// 540 line only the ISBN itself is stored.
		assertEquals("[Huber, Jo, Wien, Ost, 1998, 3-12-345678-9]", java.util.Arrays.toString(rows.get(0)));
		assertNull(rows.get(1)[4]);
	}

	@Test
	void bibtexFileOfTwoEntries() throws Exception {
		String report = press(new FrSbBibtexImport(MAIN), file("b.bib", "@book{a, title = {B RUN 1 and {\\\"U}ber},\n"
				+ " author = {M{\\\"u}ller, Hans and Kern, Eva}, year = 2001, publisher = {Ost}, isbn = {3-12-345678-9}}\n\n"
				+ "@book{b, title = {B RUN 2\n@article{c, title = \"B RUN 3\", YEAR = {2003}}\n@misc{d, note = {x}}\n").getPath());
		assertTrue(report.startsWith("2 Datensätze importiert\nZeile 4: Ungültiger Eintrag"), report);
		assertTrue(report.contains("Zeile 6: Titel fehlt"), report);
		Vector<Object[]> rows = kata("RAKkurz, Autor, Jahr, Verlag, ISBN", "B " + RUN + "%");
		assertEquals("[B " + RUN + " 1 and Über, Müller, Hans; Kern, Eva, 2001, Ost, 3-12-345678-9]",
				java.util.Arrays.toString(rows.get(0)));
		assertEquals("2003", rows.get(1)[2]);
	}

	@Test
	void barcodeLabelsNewAndExisting() throws Exception {
		int before = pages();
		// Three new labels advance LAST_BARCODE_NUMBER by 3; for example, from 100 the parameter
		// becomes 103 and firstField shows 104.
		int last = Parameter.getInstance().getValueAsInt(Parameter.LAST_BARCODE_NUMBER);
		FrSbBarcodePrint print = new FrSbBarcodePrint(MAIN);
		print.countField.setText("3");
		assertTrue(press(print, "").startsWith("3 Etiketten gedruckt, 1 Seiten in"));
		assertEquals(last + 3, Parameter.getInstance().getValueAsInt(Parameter.LAST_BARCODE_NUMBER));
		assertEquals(String.valueOf(last + 4), print.firstField.getText());

		DoMedien medien = new DoMedien();
		// newInput is called before each save so that one object stores three separate records.
		// The range E…1 to E…9 covers the two E labels but not "F"+RUN.
		for (String label : new String[] { "E" + RUN + "1", "E" + RUN + "2", "F" + RUN }) {
			medien.newInput();
			medien.setValue("MedienEtik", label);
			medien.save();
		}
		FrSbBarcodePrintExisting existing = new FrSbBarcodePrintExisting(MAIN);
		existing.fromField.setText("E" + RUN + "1");
		existing.toField.setText("E" + RUN + "9");
		assertTrue(press(existing, "").startsWith("2 Etiketten gedruckt, 1 Seiten in"));
		// One page from each of the two prints.
		assertEquals(before + 2, pages());
	}

	@Test
	void pendingSpineLabelsPrint() throws Exception {
		Global.getInstance().setGlobalMessageReceiver(text -> {});
		// Two pending labels fit on one page, and the list is empty after printing.
		Global.getInstance().labels.add(new LabelPrint.Label("Bio", "Mue"));
		Global.getInstance().labels.add(new LabelPrint.Label("Geo"));
		int before = pages();
		FrSbLabelPrintBre screen = new FrSbLabelPrintBre(MAIN);
		assertEquals("2 Etiketten gedruckt", press(screen, ""));
		SwingUtilities.invokeAndWait(screen::dispose);
		assertTrue(Global.getInstance().labels.isEmpty());
		assertEquals(before + 1, pages());
	}

	@Test
	void backupAndRestoreBringDeletedRecordBack() throws Exception {
		DoKata kata = new DoKata();
		kata.setValue("RAKkurz", "R " + RUN);
		kata.save();
		File folder = new File(Global.getPerpustakaanUserDataDir(), "backup" + RUN);
		// An array so the lambda can record that the callback ran.
		boolean[] called = { false };
		FrSbBackup backup = new FrSbBackup(MAIN, () -> called[0] = true);
		assertTrue(press(backup, folder.getPath()).startsWith("Datensicherung erstellt"));
		assertTrue(called[0] && !backup.isDisplayable());
		// BACKUP_TIME must have been set within the last minute.
		assertTrue(System.currentTimeMillis() - Parameter.getInstance().getValueAsLong(Parameter.BACKUP_TIME) < 60000);

		kata.delete(kata.getIdentifyValueInt());
		assertTrue(kata("RAKkurz", "R " + RUN).isEmpty());
		// The parent folder holds no backup and is refused; the backup folder itself brings back
		// the deleted record.
		assertTrue(press(new FrSbRestore(MAIN), folder.getParent()).startsWith("Keine Datensicherung in"));
		assertTrue(press(new FrSbRestore(MAIN), folder.getPath()).startsWith("Datenbank wiederhergestellt"));
		assertEquals(1, kata("RAKkurz", "R " + RUN).size());
	}
}
