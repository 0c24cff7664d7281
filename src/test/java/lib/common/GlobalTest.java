/*
 * Checks Global against the test database. It covers the connection, the usage parameter, ISBN and
 * digital key rules, booking numbers with their check digit, school year ends, record counts,
 * version texts, sound logging, spine labels and their printing, the global data objects and
 * message delivery. global and parameter are static and shared by every test, so a test that
 * changes a Parameter sets it back afterwards. The messages vector is new for each test instance.
 */
package lib.common;

import static org.junit.jupiter.api.Assertions.*;

import de.must.print.PrintPages;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import lib.data.DoKata;
import lib.data.DoKlarSyst;
import lib.data.DoLeser;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class GlobalTest {
	/**
	 * Shared by all tests, so the BeforeAll start must run before any call that needs the
	 * database.
	 */
	private static Global global = Global.getInstance();
	private static Parameter parameter;
	private Vector<String> messages = new Vector<String>();

	@BeforeAll
	static void start() {
		TestDb.start();
		parameter = Parameter.getInstance();
	}

	@Test
	void localDatabaseServesAndKeepsParameters() throws Exception {
		assertTrue(global.connectionSpecification.getUrl().startsWith("jdbc:derby://localhost:" + Global.DB_PORT + "/Perpustakaan"));
		assertTrue(new File("db/Perpustakaan").isDirectory());
		parameter.set(Parameter.USAGE, "company");
		// The static usage checks still see the value after the cached instance is destroyed,
		// which shows the value was stored.
		Parameter.destroyInstance();
		assertTrue(Global.isCompanyStuffToOffer());
		assertFalse(Global.isSchoolLibraryStuffToOffer());
		// getInstance creates a fresh instance here, and the field is refreshed so later tests do
		// not keep the destroyed one.
		Parameter.getInstance().set(Parameter.USAGE, "");
		parameter = Parameter.getInstance();
	}

	@Test
	void isbnFormats() {
		assertTrue(global.isIsbnValid("3-12-345678-9"));
		assertTrue(global.isIsbnValid("978-3-12-345678-9"));
		// The same ten characters as the first case, with the first hyphen moved, fail: hyphen
		// positions count, not just the digits.
		assertFalse(global.isIsbnValid("31-2-345678-9"));
		assertFalse(global.isIsbnValid("978-3-12-34567-89"));
		assertTrue(global.isIsbnValid("312345678X"));
		assertTrue(global.isIsbnValid("9783123456789"));
		assertFalse(global.isIsbnValid("9783123456"));
		assertFalse(global.isIsbnValid("31234A678"));
		assertFalse(global.isIsbnValid("12345678"));
	}

	@Test
	void digitalBookKeyNeedsListedLengthAndALetter() {
		parameter.set(Parameter.DIGITAL_MEDIA_KEY_LENGTH, "10, 13");
		assertTrue(global.isDigitalBookKey("ABC1234567"));
		// Ten digits with no letter fail even though the length is listed, and nine characters
		// fail because only 10 and 13 are listed.
		assertFalse(global.isDigitalBookKey("1234567890"));
		assertFalse(global.isDigitalBookKey("ABC123456"));
		parameter.set(Parameter.DIGITAL_MEDIA_KEY_LENGTH, "");
	}

	@Test
	void buchungszeichenHasPrefixPaddingAndCheckDigit() {
		parameter.set(Parameter.BUCHUNGZEICHEN_FIX, "2");
		// 2 0 0 0 4 2 weighted 1 3 1 3 1 3 from the left: 2 + 4 + 6 = 12, check digit 8
		assertEquals("2000428", global.getBuchungszeichen(42));
		parameter.set(Parameter.BUCHUNGZEICHEN_FIX, "");
	}

	@Test
	void schoolYearEndIsTheNextTurn() {
		SimpleDateFormat ddMM = new SimpleDateFormat("ddMM");
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		Calendar ahead = Calendar.getInstance();
		// The turn goes two days ahead, or two days back late in the year so the ddMM value does
		// not wrap into January. A turn already in the past is expected on the same day next year.
		ahead.add(Calendar.DATE, Calendar.getInstance().get(Calendar.DAY_OF_YEAR) < 360 ? 2 : -2);
		parameter.set(Parameter.SCHULJAHRESENDE, ddMM.format(ahead.getTime()));
		if (ahead.getTimeInMillis() < System.currentTimeMillis()) {
			ahead.add(Calendar.YEAR, 1);
		}
		assertEquals(day.format(ahead.getTime()), day.format(global.getSchuljahresEndeDatum()));
		ahead.add(Calendar.YEAR, 1);
		// With the argument 2, the end is expected exactly one year after the plain call's result.
		assertEquals(day.format(ahead.getTime()), day.format(global.getSchuljahresEndeDatum(2)));
		// The value 0 means no school year end, and the method then returns null.
		parameter.set(Parameter.SCHULJAHRESENDE, "0");
		assertNull(global.getSchuljahresEndeDatum());
	}

	@Test
	void countsComeFromTheDatabase() {
		int catalog = global.getCatalogCount(), readers = global.getReaderCount();
		// Even empty records count, each save adding exactly one.
		new DoKata().save();
		new DoLeser().save();
		assertEquals(catalog + 1, global.getCatalogCount());
		assertEquals(readers + 1, global.getReaderCount());
		assertFalse(global.isExceededEvaluationForCatalog());
	}

	@Test
	void licenceAndUserAgentNameTheVersion() {
		assertEquals("Version 6.3.001 Freeware", global.getLicenseDescription());
		assertEquals("Perpustakaan Light Version 6.3.001 (Freeware)", global.getUserAgent());
	}

	@Test
	void soundFileAndLoudnessComeFromTheUsersFile() throws Exception {
		// The sound file need not exist; only the log line naming the file and the loudness is
		// checked.
		global.getParametersFromPropertyFiles().set(Parameter.SOUND_FILE_BAD_NBR, "no/such.wav");
		global.getParametersFromPropertyFiles().set(Parameter.LOUDNESS_FILE_BAD_NBR, 55);
		global.playSoundConcerning(Global.SOUND_BAD_NBR);
		assertTrue(TestDb.log().contains("Sound no/such.wav loudness 55"));
	}

	@Test
	void labelsFollowConceptAndFieldCount() {
		global.setGlobalMessageReceiver(messages::add);
		DoKata kata = new DoKata();
		kata.setValue("SystemId", "Bio");
		kata.setValue("SignFort", "Mue");
		kata.setValue("SignTeil3", "3");
		assertTrue(global.addLabel(kata));
		parameter.set(Parameter.SIGNATUR_FELDZAHL, "3");
		assertTrue(global.addLabel(kata));
		parameter.set(Parameter.SIGNATUR_FELDZAHL, "1");
		assertTrue(global.addLabel(kata));
		// A record with no systematics or call number parts yields no label and adds nothing to
		// the list.
		assertFalse(global.addLabel(new DoKata()));
		// The labels appear in order: default field count giving two parts, field count 3 giving
		// all three parts joined by |, and field count 1 joining the parts with spaces.
		assertEquals("Bio|Mue; Bio|Mue|3; Bio Mue 3", de.must.print.LabelPrint.toString(global.labels));
		// The count of three comes from the last successful add.
		assertEquals("3 Buchrücken-Etiketten ausstehend", messages.lastElement());

		DoKlarSyst klarSyst = new DoKlarSyst();
		klarSyst.setValue("KlarSystKb", "N");
		klarSyst.save();
		DoKlarSyst child = new DoKlarSyst();
		child.setValue("KlarSystKb", "N.1");
		child.setValue("ObersystNi", klarSyst.getIdentifyValueInt());
		child.save();
		// Concept K takes the label from the linked KlarSyst chain, top code first. With field
		// count 1 it gives N; with 3 it gives N|N.1|. With no link, no label is made.
		parameter.set(Parameter.SYSTEMID_CONCEPT, "K");
		kata.setValue("KlarSystNi", child.getIdentifyValueInt());
		assertTrue(global.addLabel(kata));
		parameter.set(Parameter.SIGNATUR_FELDZAHL, "3");
		assertTrue(global.addLabel(kata));
		kata.setValue("KlarSystNi", 0);
		assertFalse(global.addLabel(kata));
		parameter.set(Parameter.SYSTEMID_CONCEPT, "");
		parameter.set(Parameter.SIGNATUR_FELDZAHL, "2");

		File[] before = PrintPages.outputFolder.listFiles();
		global.printLabels(0);
		// Three plain labels plus two classification labels give five.
		assertEquals("5 Etiketten gedruckt", messages.lastElement());
		// The printed labels are remembered joined by "; ", and the last two are the concept K
		// ones.
		assertTrue(parameter.getValue(Parameter.LAST_PRINTED_LABELS).endsWith("; N; N|N.1|"));
		assertTrue(global.labels.isEmpty());
		assertTrue(PrintPages.outputFolder.listFiles().length > (before == null ? 0 : before.length));

		global.setGlobalMessageReceiver(null);
		global.addLabel(kata);
		global.printLabels(0);
		// Printing still works without a receiver. The remembered list holds only this run's
		// label, Bio|Mue, since the concept is reset and the field count is 2.
		assertEquals("Bio|Mue", parameter.getValue(Parameter.LAST_PRINTED_LABELS));
		assertTrue(global.labels.isEmpty());
	}

	@Test
	void globalDataObjectsComeAndGo() {
		assertNotNull(global.getGlobalCurrentReader());
		// Repeated calls with null hand out one and the same transaction object.
		assertSame(global.getLendTransaction(null), global.getLendTransaction(null));
		global.destroyGlobalDataObjects();
		assertFalse(global.isGlobalDataObjectsActive());
		assertNull(global.getGlobalCurrentReader());
		// The objects are created again so later tests find them active.
		global.createGlobalDataObjects();
		assertTrue(global.isGlobalDataObjectsActive());
		parameter = Parameter.getInstance();
	}

	@Test
	void messagesReachTheReceiver() {
		global.setGlobalMessageReceiver(messages::add);
		global.delegeteGlobalMessage("Hallo");
		assertEquals("Hallo", messages.lastElement());
	}

	@Test
	void languageAndPrinterComeFromTheUsersFile() {
		// Language 0 and an empty printer name are the expected file defaults, and the language is
		// set back to 0 afterwards.
		assertEquals(0, Global.getLanguage());
		assertEquals("", global.getParametersForPrintingUser().getPrinterName(LabelDrawer.class));
		global.getParametersFromPropertyFiles().set(Parameter.GUI_LANGUAGE, 1);
		assertEquals(1, Global.getLanguage());
		global.getParametersFromPropertyFiles().set(Parameter.GUI_LANGUAGE, 0);
	}
}
