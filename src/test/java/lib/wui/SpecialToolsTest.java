/*
 * Tests standalone tools on the TestDb database through its main connection. The tools are the
 * table-to-clipboard copy, the free SQL window, the property instruction generator, the news check
 * against a local HTTP server, the data access window and the test data generator. Readers that a
 * test needs are saved through DoLeser, and their keys go into SQL or into table lookups. Results
 * are checked against the clipboard, the components found in each window, TestDb.log, or counts
 * read back from the connection.
 */
package lib.wui;

import static lib.wui.UiTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import de.must.print.TableToClipboard;
import de.must.util.FormBuilder;
import de.must.util.FrSqlExc;

import java.awt.*;
import java.awt.datatransfer.DataFlavor;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.*;

import lib.common.Global;
import lib.common.Parameter;
import lib.common.TestDb;
import lib.data.DoLeser;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class SpecialToolsTest {
	private static Connection connection;

	@BeforeAll
	static void start() {
		TestDb.start();
		connection = Global.getInstance().getMainConnection();
	}

	private int reader(String name) {
		DoLeser leser = new DoLeser();
		leser.setValue("Nachname", name);
		leser.save();
		return leser.getIdentifyValueInt();
	}

	/**
	 * Runs the query and returns the first column of the first row, so it suits count(*) queries
	 * only.
	 */
	private int count(String sql) throws Exception {
		ResultSet rs = connection.createStatement().executeQuery(sql);
		rs.next();
		return rs.getInt(1);
	}

	@Test
	void clipboardTakesSelectedOrAllRows() throws Exception {
		// With no row selected, every row is copied. The given header names replace the column
		// names, cells are tab-separated, each row ends in a newline, and null becomes empty.
		// Selecting row 1 copies only that row.
		JTable table = new JTable(new Object[][] { { "a", 1 }, { "b", null } }, new String[] { "X", "Y" });
		new TableToClipboard("Konto", "Perpustakaan", table, new String[] { "Titel", "Nr" });
		Object text = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertEquals("Titel\tNr\na\t1\nb\t\n", text);
		table.setRowSelectionInterval(1, 1);
		new TableToClipboard("Konto", "Perpustakaan", table, new String[] { "Titel", "Nr" });
		assertEquals("Titel\tNr\nb\t\n", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	void freeSqlShowsRowsAndUpdateCount() throws Exception {
		int key = reader("Sqltest");
		// All steps run in one event-thread task, so each doClick has completed before its result
		// is read. The first JButton in the window is taken as the run button.
		SwingUtilities.invokeAndWait(() -> {
			FrSqlExc frame = new FrSqlExc(connection);
			JTextArea sql = find(frame.getContentPane(), JTextArea.class, null);
			sql.setText("select Nachname from Leser where LeserNi = " + key);
			find(frame.getContentPane(), JButton.class, null).doClick();
			assertEquals("Sqltest", find(frame.getContentPane(), JTable.class, null).getValueAt(0, 0));
			// The trailing semicolon is accepted, and an update reports its row count in the label
			// instead of filling the table.
			sql.setText("update Leser set Nachricht = 'da' where LeserNi = " + key + ";");
			find(frame.getContentPane(), JButton.class, null).doClick();
			assertEquals("1 rows changed", find(frame.getContentPane(), JLabel.class, null).getText());
			frame.dispose();
		});
	}

	@Test
	void propertyInstructionsPerColumn() throws Exception {
		// Accepts both a class name and a table name, and writes the generated instructions to the
		// log, one per column with its type for text fields.
		FormBuilder.createPropertyInstructions("lib.data.DoMedien");
		assertTrue(TestDb.log().contains("createTextField(getTranslation(\"TEXT_MEDIENETIK\"), \"MEDIENETIK\"); // VARCHAR(30)"));
		FormBuilder.createPropertyInstructions("Ausl");
		assertTrue(TestDb.log().contains("createDateField(getTranslation(\"TEXT_RUECKGABE\"), \"RUECKGABE\");"));
	}

	@Test
	void newsShownOnlyWhenAnswered() throws Exception {
		// Port 0 lets the system pick a free port. The body has two lines, and only the first
		// appears as the label.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/news", exchange -> {
			byte[] body = "Neu: Version 7\nmore".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// A port that is bound but never answered. The panel must stay empty once the check thread
		// has ended.
		try (ServerSocket silent = new ServerSocket(0)) {
			Parameter.getInstance().set(Parameter.NEWS_URL, "http://localhost:" + server.getAddress().getPort() + "/news");
			JPanel toolbar = new JPanel();
			// Joining the check thread makes its result present before the event-thread assertion
			// runs.
			new InnovationCheck(toolbar).reader.join();
			SwingUtilities.invokeAndWait(() -> assertEquals("Neu: Version 7", find(toolbar, JLabel.class, null).getText()));
			Parameter.getInstance().set(Parameter.NEWS_URL, "http://localhost:" + silent.getLocalPort() + "/news");
			JPanel quiet = new JPanel();
			new InnovationCheck(quiet).reader.join();
			SwingUtilities.invokeAndWait(() -> assertEquals(0, quiet.getComponentCount()));
		} finally {
			server.stop(0);
			Parameter.getInstance().set(Parameter.NEWS_URL, "");
		}
	}

	@Test
	void dataAccessWritesChangedCells() throws Exception {
		int key = reader("Alt");
		SwingUtilities.invokeAndWait(() -> {
			FrDtaAcc frame = new FrDtaAcc(connection);
			// Selecting LESER loads that table. Values set on the model are written to the
			// database, which the reload after dispose confirms; the string "7" is stored as the
			// number 7.
			find(frame.getContentPane(), JComboBox.class, null).setSelectedItem("LESER");
			JTable table = find(frame.getContentPane(), JTable.class, null);
			for (int row = 0; row < table.getRowCount(); row++) {
				if (key == ((Number) table.getValueAt(row, 0)).intValue()) {
					table.getModel().setValueAt("Neu", row, table.getColumn("NACHNAME").getModelIndex());
					table.getModel().setValueAt("7", row, table.getColumn("AUSLGRUNI").getModelIndex());
				}
			}
			frame.dispose();
		});
		DoLeser leser = new DoLeser();
		leser.load(key);
		assertEquals("Neu", leser.getText("Nachname"));
		assertEquals(7, leser.getInt("AuslGruNi"));
	}

	@Test
	void testDataAddsRowsForEveryScreen() throws Exception {
		String[] tables = { "Leser", "Katalog", "Medien", "Ausl", "Vormerk" };
		// Rows that one call of PrCreateTestData adds per table, in the order of tables.
		int[] added = { 3, 3, 6, 3, 1 };
		int[] before = new int[tables.length];
		for (int i = 0; i < tables.length; i++) {
			before[i] = count("select count(*) from " + tables[i]);
		}
		int overdue = count("select count(*) from Ausl where Rueckgabe < current_date");
		int unlabelled = count("select count(*) from Medien where MedienEtik is null");
		new PrCreateTestData();
		for (int i = 0; i < tables.length; i++) {
			assertEquals(before[i] + added[i], count("select count(*) from " + tables[i]), tables[i]);
		}
		// One of the new loans is already overdue, and no new medium is left without a label.
		assertEquals(overdue + 1, count("select count(*) from Ausl where Rueckgabe < current_date"));
		assertEquals(unlabelled, count("select count(*) from Medien where MedienEtik is null"));
	}
}
