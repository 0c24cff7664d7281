/*
 * Central singleton for the library application, extending GlobalStd with edition and module
 * switches, paths under the user's home directory, evaluation limits, sound cues, spine-label
 * collection and printing, ISBN and digital-key checks, and school-year date arithmetic. Most
 * switches read settings through Parameter.getInstance() or through the lazily created
 * ParametersFromPropertyFiles, so the language and sound settings depend on that property file.
 * createGlobalDataObjects must run after the main connection exists, because it builds the
 * current-reader object on it; destroyGlobalDataObjects releases those objects and the lazily
 * built managers again. Labels gathered by addLabel stay in the shared labels vector until
 * printLabels prints and clears them.
 */
package lib.common;

import de.must.dataobj.DataObject;
import de.must.dataobj.ParametersForPrinting;
import de.must.io.Logger;
import de.must.middle.GlobalStd;
import de.must.middle.MessageReceiver;
import de.must.middle.ParameterStore;
import de.must.print.LabelPrint;
import de.must.util.MustCalendar;
import de.must.util.StringFunctions;

import java.awt.Frame;
import java.io.File;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import lib.data.DoKata;
import lib.data.DoKlarSyst;
import lib.data.DoLeser;

public class Global extends GlobalStd {
	public static final String VERSION = "6.3.001";

	public static final boolean DIFFERENT_KEY_EACH_VERSION = true;

	// Result to assume when no valid licence key was found.
	private static final int NO_LICENCE_KEY_MEANING = 1;

	public static int getNoLicenceKeyMeaning() {
		return NO_LICENCE_KEY_MEANING;
	}

	/**
	 * holds static Global instance.
	 */
	private static class InstanceHolder {
		/**
		 * The holder class is initialised only when getInstance first touches it, so the JVM's
		 * class-initialisation rules give one instance, created lazily and without explicit
		 * locking.
		 */
		public static final Global INSTANCE = new Global();
	}

	public static int MAX_CATALOG = 2000;
	public static int MAX_READER = 500;
	public static int MAX_IMPORT = 2000;
	public final static int licenceType = 4;

	public static final boolean SPECIALS_SCHONGAU = false;
	public static final boolean SPECIALS_CUSANUS = false;
	public static final boolean SPECIALS_SAMUEL = false;
	public static final boolean SPECIALS_TESTKUNDE = false;

	public static String dynamicSpecials;

	public static boolean cloudVersion = false;

	/**
	 * Evaluated once when the class loads, so it keeps the cloud flag as it was at that moment;
	 * isWordapi re-evaluates on each call.
	 */
	public static final boolean WORDAPI = isInvoiceModuleOrCloud();

	private static final int DEFAULT_LANGUAGE = 0;

	public static final String DATABASE_NAME = "Perpustakaan";

	public static boolean isProfessional() {
		return false;
	}

	public static boolean isLight() {
		return true;
	}

	public static boolean isProfessionalOrLight() {
		return true;
	}

	/**
	 * @return true if Global.getLanguage() is 0 (German).
	 */
	public static boolean isGerman() {
		return getLanguage() == 0;
	}

	public static boolean isDemo() {
		return false;
	}

	public static boolean isNetReseachtActivated() {
		return false;
	}

	public static boolean isSchoolLibraryStuffToOffer() {
		// A blank USAGE setting offers school, learning-aid and company features alike; equals on
		// the literal also yields false rather than failing when the value is null.
		return ("".equals(Parameter.getInstance().getValue(Parameter.USAGE)))
				|| "schoolLib".equals(Parameter.getInstance().getValue(Parameter.USAGE));
	}

	public static boolean isLearnigAidStuffToOffer() {
		return ("".equals(Parameter.getInstance().getValue(Parameter.USAGE)))
				|| "learnAid".equals(Parameter.getInstance().getValue(Parameter.USAGE));
	}

	public static boolean isCompanyStuffToOffer() {
		return ("".equals(Parameter.getInstance().getValue(Parameter.USAGE)))
				|| "company".equals(Parameter.getInstance().getValue(Parameter.USAGE));
	}

	public static boolean isSchoolLibraryOrLearnigAidStuffToOffer() {
		return isSchoolLibraryStuffToOffer() || isLearnigAidStuffToOffer();
	}

	public static boolean isWordapi() {
		return isInvoiceModuleOrCloud();
	}

	public static boolean isOrderModule() {
		return false;
	}

	public static boolean isInvoiceModule() {
		return false;
	}

	public static boolean isRfidModule() {
		return false;
	}

	public static boolean isInvoiceModuleOrCloud() {
		// Reads the cloudVersion field of GlobalStd, not the same-named static field declared in
		// this class.
		return isInvoiceModule() || GlobalStd.cloudVersion;
	}

	public static boolean isSpecialsTestkunde() {
		return false;
	}

	public static boolean isEsov() {
		return false;
	}

	private static boolean isVersion61orHigher() {
		// Plain string comparison: "6.1" against "6.3.001" differs first at '1' versus '3', so the
		// result is negative and the check passes.
		return ("6.1").compareTo(Global.VERSION) <= 0;
	}

	/**
	 * @return true if one of the following is true:
	 *         <li/>a.:is version 6.1 or higher
	 *         <li/>b.:the working directory contains "workspace"
	 */
	public static boolean areVersion61FunctionsToOffer() {
		// Also true when running from a working directory whose path contains "workspace",
		// whatever the version.
		return isVersion61orHigher() || (System.getProperty("user.dir").indexOf("workspace") != -1);
	}

	public static boolean isBetaFunctionsActivated() {
		return false;
	}

	public static String getPerpustakaanUserDataDir() {
		return getHomeDir() + File.separator + "Perpustakaan";
	}

	public static String getPerpustakaanUserLayoutDir() {
		return getPerpustakaanUserDataDir() + File.separator + "layouts";
	}

	public static synchronized boolean isDigitalBookKey(String digitalBookKey) {
		boolean lengthMatches = false;
		// The setting lists allowed key lengths; tokens are split on spaces, commas, semicolons
		// and hyphens, so "10,13" allows lengths 10 and 13.
		String digitalMediaKeyLength = Parameter.getInstance().getValue(Parameter.DIGITAL_MEDIA_KEY_LENGTH);
		StringTokenizer st = new StringTokenizer(digitalMediaKeyLength, " ,;-");
		while (st.hasMoreElements()) {
			String member = st.nextToken();
			try {
				int memberAsInt = Integer.parseInt(member);
				if (memberAsInt == digitalBookKey.length()) {
					lengthMatches = true;
				}
			} catch (NumberFormatException ex) {
				Logger.getInstance().error(Global.class, ex);
			}
		}
		if (!lengthMatches) {
			return false;
		}
		// A key of matching length still needs at least one letter, so a 13-digit all-numeric
		// value such as a barcode is rejected.
		char[] chars = digitalBookKey.toCharArray();
		boolean oneLetterFound = false;
		for (char check : chars) {
			if (Character.isLetter(check)) {
				oneLetterFound = true;
			}
		}
		return oneLetterFound;
	}

	/**
	 * Returns a subfolder of the all-users directory, creating it if missing, or null when
	 * GlobalStd supplies no such directory; the mkdir result is not checked.
	 */
	public File getPerpustakaanAllUserDataDir() {
		File dir = getAllUserDir();
		if (dir == null) {
			return null;
		} else {
			File file = new File(dir, "Perpustakaan");
			file.mkdir();
			return file;
		}
	}

	public static final Global getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private Global() {
		// Registers a cheap query that GlobalStd can run to test whether the connection still
		// works.
		setStatementToCheckIfConnectionBroken("select KATALOGNI from Katalog");
	}

	private boolean globalDataObjectsActive = false;

	/**
	 * Stamped once when the singleton is built; getServerTodayDate returns a fresh current date on
	 * each call instead of this field.
	 */
	public Date serverTodayDate = new java.sql.Date(System.currentTimeMillis());

	private java.sql.Date specialLendDate;

	public Vector<LabelPrint.Label> labels = new Vector<LabelPrint.Label>();

	private DataManager dataManager;
	private LendTransaction lendTransaction;
	private DoKlarSyst doKlarSyst;

	public boolean opacUser;
	public boolean opacUseCase;
	public int lastLeserLoanNotPrinted;

	/**
	 * SimpleDateFormat is not thread-safe, so getSchuljahresEndeDatum locks on this instance while
	 * parsing.
	 */
	private DateFormat dateFormatDdMmYyyy = new SimpleDateFormat("ddMMyyyy");

	/**
	 * Prepared on first use against the main connection and then reused for every later count.
	 */
	private PreparedStatement stmtForCatalogCheck;
	private PreparedStatement stmtForReaderCheck;

	public boolean isExceededEvaluationForCatalog() {
		if (isEvaluation()) {
			return getCatalogCount() >= MAX_CATALOG;
		}
		return false;
	}

	/**
	 * @return the number of catalog entries. If the task can't be executed, then the result is 0.
	 */
	public int getCatalogCount() {
		ResultSet rsCount = null;
		try {
			if (stmtForCatalogCheck == null) {
				stmtForCatalogCheck = Global.getInstance().getMainConnection()
						.prepareStatement("select count(*) from Katalog");
			}
			// The result set is closed in finally on every path; an SQLException or an empty
			// result leads to 0, which in turn keeps isExceededEvaluationForCatalog false.
			rsCount = stmtForCatalogCheck.executeQuery();
			if (rsCount.next()) {
				return rsCount.getInt(1);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (rsCount != null) {
					rsCount.close();
				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
		return 0;
	}

	public boolean isExceededEvaluationForReader() {
		if (isEvaluation()) {
			return getReaderCount() >= MAX_READER;
		}
		return false;
	}

	/**
	 * @return the number of reader entries. If the task can't be executed, then the result is 0.
	 */
	public int getReaderCount() {
		ResultSet rsCount = null;
		try {
			if (stmtForReaderCheck == null) {
				stmtForReaderCheck = Global.getInstance().getMainConnection()
						.prepareStatement("select count(*) from Leser");
			}
			// Same caching and fallback rules as the catalog count: the statement is kept, the
			// result set is always closed, and failure returns 0.
			rsCount = stmtForReaderCheck.executeQuery();
			if (rsCount.next()) {
				return rsCount.getInt(1);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (rsCount != null) {
					rsCount.close();
				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
		return 0;
	}

	public void setLicenceKeyToSetAfterDbConnection(String licenceKey) {
	}

	public boolean isLicenseOk(String licenseKey) {
		return true;
	}

	/**
	 * @param plainLicenceKey supplied value from the program layer.
	 * @return a boolean array with one flag per module, all set to <b>false</b>.
	 */
	public boolean[] getModules(String plainLicenceKey) throws Exception {
		boolean[] modules = new boolean[10];
		return modules;
	}

	public static boolean isDifferentKeyEachVersion() {
		return DIFFERENT_KEY_EACH_VERSION;
	}

	public static boolean isEvaluation() {
		return false;
	}

	public String getLicenseDescription() {
		String info = R.getString("Version") + " " + Global.VERSION;
		// Language 0 adds nothing, 1 appends "en " directly after the version, and any other value
		// appends a space and its number.
		switch (Global.getDefaultLanguage()) {
		case 0:
			break;
		case 1:
			info = info + "en ";
			break;
		default:
			info = info + " " + Global.getDefaultLanguage();
		}
		String licenceDescription = ApplLicence.getLicenceDescription();
		// The licence name "Standard" is shown as "Basic"; any other name passes unchanged.
		if (licenceDescription.equals("Standard")) {
			licenceDescription = "Basic";
		}
		info = info + " " + licenceDescription;
		// Module suffixes are appended in a fixed order: +E, +R, +RFID, +B.
		if (Global.isOrderModule()) {
			info = info + " +E";
		}
		if (Global.isInvoiceModuleOrCloud()) {
			info = info + " +R";
		}
		if (Global.isRfidModule()) {
			info = info + " +RFID";
		}
		if (Global.isBetaFunctionsActivated()) {
			info = info + " +B";
		}
		return info;
	}

	private MessageReceiver globalMessageReceiver;

	public void setGlobalMessageReceiver(MessageReceiver messageReceiver) {
		globalMessageReceiver = messageReceiver;
	}

	public void delegeteGlobalMessage(String text) {
		// Without a registered receiver the text is not lost silently but written to the log as a
		// warning.
		if (globalMessageReceiver != null) {
			globalMessageReceiver.receive(text);
		} else {
			Logger.getInstance().warn(getClass(), "Impossible delegation of message: " + text);
		}
	}

	public void startLocalDB() {
		String host = ParamLoc.getJDbHost();
		String dir = ParamLoc.getJDbDir();
		startLocalDB(host, dir);
	}

	public void startLocalDB(String host, String dir) {
		// Empty host or directory only triggers a warning; the database start below is still
		// attempted with those values.
		if (host.length() == 0 || dir.length() == 0) {
			Logger.getInstance().warn(getClass(), "Incomplete args for DbController!!!");
		}
		// Paths are relative to the working directory, so the database server is started from the
		// installation folder with its db subfolder resolved to an absolute path.
		startLocalJavaDBOwnJRE("./bin/images/", getJavaBinDir(), "./lib/Lib.jar", new File("db")
				.getAbsolutePath(), host, dir);
	}

	public void setLocalDBData() {
		setLocalJavaDBOwnJREData(getJavaBinDir(), new File("db").getAbsolutePath(), ParamLoc.getJDbHost());
	}

	private String getJavaBinDir() {
		// Prefers a bundled runtime under the working directory and falls back to the bin folder
		// of the running JVM.
		String javaBinDir = "./jre/bin";
		if (!new File(javaBinDir).exists()) {
			javaBinDir = System.getProperty("java.home") + File.separatorChar + "bin";
		}
		return javaBinDir;
	}

	public boolean isGlobalDataObjectsActive() {
		return globalDataObjectsActive;
	}

	@Override
	public void createGlobalDataObjects() {
		// The superclass objects are set up first; the reader object built next needs
		// getMainConnection, and the flag is set only after both readers exist.
		super.createGlobalDataObjects();
		currentReader = new DoLeser(getMainConnection());
		identifiedReader = new IdentifiedReader();
		globalDataObjectsActive = true;
	}

	public void applyModules(String licenceKey) {
	}

	@Override
	public void destroyGlobalDataObjects() {
		super.destroyGlobalDataObjects();
		// Clears the Parameter singleton so the next session reloads it; the manager and lend
		// transaction are freed before being nulled so their resources are released, and the
		// change logger is detached from DataObject.
		Parameter.destroyInstance();
		currentReader = null;
		if (dataManager != null) {
			dataManager.free();
		}
		dataManager = null;
		if (lendTransaction != null) {
			lendTransaction.free();
		}
		lendTransaction = null;
		DataObject.setChangeLogger(null);
		globalDataObjectsActive = false;
	}

	private ParametersFromPropertyFiles parametersFromPropertyFiles;

	@Override
	public ParametersFromPropertyFiles getParametersFromPropertyFiles() {
		// Created on first request from the property file in the user data directory;
		// PARAMETER_FILE_NAME is also passed as the second argument.
		if (parametersFromPropertyFiles == null) {
			parametersFromPropertyFiles = new ParametersFromPropertyFiles(getPerpustakaanUserDataDir() + "/"
					+ PARAMETER_FILE_NAME, PARAMETER_FILE_NAME);
		}
		return parametersFromPropertyFiles;
	}

	private ParametersForPrinting parametersForPrintingUser;

	public ParametersForPrinting getParametersForPrintingUser() {
		// Built lazily on top of the property-file parameters, so printer choices share the user
		// data directory.
		if (parametersForPrintingUser == null) {
			parametersForPrintingUser = new ParametersForPrinting(getParametersFromPropertyFiles());
		}
		return parametersForPrintingUser;
	}

	private DoLeser currentReader;

	public DoLeser getGlobalCurrentReader() {
		return currentReader;
	}

	private IdentifiedReader identifiedReader;

	public IdentifiedReader getGlobalIdentifiedReader() {
		return identifiedReader;
	}

	public void setStandardOwnerFrame(Frame frame) {
	}

	public String getStatisticFolder() {
		return getPerpustakaanUserDataDir() + "/Statistik";
	}

	public String getMabImportFolder() {
		return getPerpustakaanUserDataDir() + "/mabimport";
	}

	public static final String PARAMETER_FILE_NAME = "parameter.properties";

	/**
	 * Resolved through R when the class is initialised, so these texts use the language in effect
	 * at that moment.
	 */
	public static final String LOANABLE = R.getString("verleihbar");
	public static final String NOT_LOANABLE = R.getString("nicht_verleihbar");

	protected static final String ISBN_BARCODE_PREFIX_1 = "978";
	protected static final String ISBN_BARCODE_PREFIX_2 = "979";

	/**
	 * These names act as keys for playSoundConcerning; the file actually played comes from the
	 * sound parameters.
	 */
	public static final String SOUND_GOOD_NBR = "GoodNbr.wav";
	public static final String SOUND_BAD_NBR = "BadNbr.wav";
	public static final String SOUND_DELAYED = "cashtill.wav";
	public static final String SOUND_BEILAGEN = "beilagen.wav";
	public static final String SOUND_FOR_OTHER = "bus_horn.wav";

	public String getUserAgent() {
		String userAgent = "Perpustakaan Light Version " + Global.VERSION + " (Freeware)";
		// With the default language fixed at 0, only a value of 1 would add the English marker.
		switch (Global.getDefaultLanguage()) {
		case 1:
			userAgent += " (english UI)";
			break;
		default:
		}
		return userAgent;
	}

	public boolean isOdbcDynamic() {
		// An ODBC name that starts with "Driver=" is treated as a connection string rather than a
		// data-source name; a missing specification or name gives false.
		return connectionSpecification != null && connectionSpecification.getOdbcName() != null
				&& connectionSpecification.getOdbcName().startsWith("Driver=");
	}

	public void playGoodNbr() {
		playSound(Parameter.SOUND_FILE_GOOD_NBR, Parameter.LOUDNESS_FILE_GOOD_NBR);
	}

	public void playBadNbr() {
		playSound(Parameter.SOUND_FILE_BAD_NBR, Parameter.LOUDNESS_FILE_BAD_NBR);
	}

	public void playDelayed() {
		playSound(Parameter.SOUND_FILE_DELAYES, Parameter.LOUDNESS_FILE_DELAYED);
	}

	public void playBeilagen() {
		playSound(Parameter.SOUND_FILE_BEILAGN, Parameter.LOUDNESS_FILE_BEILAGEN);
	}

	public void playOther() {
		playSound(Parameter.SOUND_FILE_OTHER, Parameter.LOUDNESS_FILE_OTHER);
	}

	public void playSoundConcerning(String matter) {
		// Maps each sound key constant to its player; an unrecognised or null key is only logged.
		if (SOUND_BEILAGEN.equals(matter)) {
			playBeilagen();
		} else if (SOUND_DELAYED.equals(matter)) {
			playDelayed();
		} else if (SOUND_GOOD_NBR.equals(matter)) {
			playGoodNbr();
		} else if (SOUND_BAD_NBR.equals(matter)) {
			playBadNbr();
		} else if (SOUND_FOR_OTHER.equals(matter)) {
			playOther();
		} else {
			Logger.getInstance().warn(getClass(), "Unknown matter " + matter);
		}
	}

	private void playSound(ParameterStore.Entry fileEntry, ParameterStore.Entry loudEntry) {
		// The file name and its loudness are both read from the property-file parameters, and the
		// loudness is taken as an int.
		ParametersFromPropertyFiles pff = Global.getInstance().getParametersFromPropertyFiles();
		playSound(pff.getValue(fileEntry), pff.getValueAsInt(loudEntry));
	}

	public boolean addLabel(DoKata doKata) {
		boolean added = false;
		// With the "K" concept the label text comes from the classification system entry
		// referenced by KlarSystNi, otherwise from the signature fields of the catalog record.
		if ("K".equals(Parameter.getInstance().getValue(Parameter.SYSTEMID_CONCEPT))) {
			// The classification lookup object is created once and kept for later labels.
			if (doKlarSyst == null) {
				doKlarSyst = new DoKlarSyst();
			}
			// SIGNATUR_FELDZAHL selects the label layout: "1" gives one line, "3" gives three
			// lines, and any other value gives two lines.
			if (Parameter.getInstance().getValue(Parameter.SIGNATUR_FELDZAHL).equals("1")) {
				String[] klarsystArray = doKlarSyst.get2LevelArray(doKata.getInt("KlarSystNi"));
				if (klarsystArray[0].length() > 0) {
					labels.add(new LabelPrint.Label(klarsystArray[0]));
					added = true;
				}
			} else if (Parameter.getInstance().getValue(Parameter.SIGNATUR_FELDZAHL).equals("3")) {
				String[] klarsystArray = doKlarSyst.get3LevelArray(doKata.getInt("KlarSystNi"));
				// A label is added only when at least one line has text, so an entry without a
				// classification adds nothing and the method returns false.
				if ((klarsystArray[0] + klarsystArray[1] + klarsystArray[2]).length() > 0) {
					labels.add(new LabelPrint.Label(klarsystArray[0], klarsystArray[1], klarsystArray[2]));
					added = true;
				}
			} else {
				String[] klarsystArray = doKlarSyst.get2LevelArray(doKata.getInt("KlarSystNi"));
				if ((klarsystArray[0] + klarsystArray[1]).length() > 0) {
					labels.add(new LabelPrint.Label(klarsystArray[0], klarsystArray[1]));
					added = true;
				}
			}
		} else {
			// Without the classification concept, SystemId and SignFort decide whether anything is
			// printed; a record with both empty is skipped even in the one-field case.
			if ((doKata.getText("SystemId") + doKata.getText("SignFort")).length() > 0) {
				if (Parameter.getInstance().getValue(Parameter.SIGNATUR_FELDZAHL).equals("3")) {
					labels.add(new LabelPrint.Label(doKata.getText("SystemId"), doKata.getText("SignFort"), doKata
							.getText("SignTeil3")));
				} else if (Parameter.getInstance().getValue(Parameter.SIGNATUR_FELDZAHL).equals("1")) {
					labels.add(new LabelPrint.Label(doKata.getSignature()));
				} else {
					labels.add(new LabelPrint.Label(doKata.getText("SystemId"), doKata.getText("SignFort")));
				}
				added = true;
			}
		}
		// Each call reports the count of labels still waiting for printing.
		if (globalMessageReceiver != null) {
			globalMessageReceiver.receive(labels.size() + " " + R.getString("Buchruecken-Etiketten_ausstehend"));
		}
		return added;
	}

	public void printLabels(int doers) {
		// The layout uses the configured left margin converted to pixels, three configurable line
		// sizes and the centering switch; the -1 and 6 are passed through as given.
		LabelPrint labelPrint = new LabelPrint(Parameter.getInstance().getBreForm(), this.labels, doers,
				new LabelPrint.Layout(LabelPrint.getPx(Parameter.getInstance().getBreLeftM()), -1, 6,
						new int[] { Parameter.getInstance().getBreSize1(), Parameter.getInstance().getBreSize2(),
								Parameter.getInstance().getBreSize3() }, Parameter.getInstance().getValueAsBoolean(
								Parameter.CENTER_BOOK_LABEL)));
		// The printer is looked up in the user print settings under the label drawer class.
		labelPrint.setPrinter(Global.getInstance().getParametersForPrintingUser().getPrinterName(LabelDrawer.class));
		labelPrint.setAdjustment(Parameter.getInstance().getValueAsInt(Parameter.PRINTER_ADJUSTMENT_X), Parameter
				.getInstance().getValueAsInt(Parameter.PRINTER_ADJUSTMENT_Y));
		labelPrint.print(R.getString("Buchruecken-Etiketten"));
		// The count report and LAST_PRINTED_LABELS are taken before clear, so they describe the
		// batch just printed; afterwards the vector is empty for the next batch.
		if (globalMessageReceiver != null) {
			globalMessageReceiver.receive(labels.size() + " " + R.getString("Etiketten_gedruckt"));
		}
		Parameter.getInstance().set(Parameter.LAST_PRINTED_LABELS, LabelPrint.toString(labels));
		labels.clear();
	}

	/**
	 * @return true, if the format of the ISBN is valid: hyphenated with 13 or 17 characters and hyphens at the
	 *         expected positions, or numeric (optionally ending with 'X') with 9 or 10 digits, or 12 or 13 digits
	 *         for a book EAN.
	 */
	public synchronized boolean isIsbnValid(String isbn) {
		// Anything shorter than 9 characters is rejected before any format check.
		if (isbn.length() < 9) {
			return false;
		}
		// For hyphenated input only the length and the listed hyphen positions are checked; other
		// characters are not examined, and true is returned once those pass.
		if (isbn.indexOf('-') != -1) {
			if (isbn.length() == 13) {
				// 0-01-100001-6
				// 0123456789012
				if (!isbn.substring(1, 2).equals("-")) {
					return false;
				}
				if (!isbn.substring(11, 12).equals("-")) {
					return false;
				}
			} else if (isbn.length() == 17) {
				// 978-0-01-100001-6
				// 01234567890123456
				if (!isbn.substring(3, 4).equals("-")) {
					return false;
				}
				if (!isbn.substring(5, 6).equals("-")) {
					return false;
				}
				if (!isbn.substring(15, 16).equals("-")) {
					return false;
				}
			} else {
				return false;
			}
			return true;
		}
		String numberPart = isbn;
		// A trailing X is removed only for the digit test; the length checks below still use the
		// full input, so "012345678X" parses as a number, is not an EAN and passes with length 10.
		if (numberPart.endsWith("X")) {
			numberPart = numberPart.substring(0, numberPart.length() - 1);
		}
		try {
			Long.parseLong(numberPart);
		} catch (NumberFormatException ex) {
			return false;
		}
		// Input starting with 978 or 979 must have 12 or 13 characters; others must have 9 or 10,
		// so a 10-digit value starting with 978 is rejected.
		if (isBookEAN(isbn)) {
			if ((isbn.length() == 12) || (isbn.length() == 13)) {
				return true;
			}
		} else {
			if ((isbn.length() == 9) || (isbn.length() == 10)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param isbn valid ISBN
	 * @return true, if it is a book EAN.
	 */
	private boolean isBookEAN(String isbn) {
		return isbn.startsWith(ISBN_BARCODE_PREFIX_1) || isbn.startsWith(ISBN_BARCODE_PREFIX_2);
	}

	public DataManager getDataManager() {
		// Created on first request and kept until destroyGlobalDataObjects frees it.
		if (dataManager == null) {
			dataManager = new DataManager();
		}
		return dataManager;
	}

	public LendTransaction getLendTransaction(DesktopExtendedSessionResources desktopExtendedSessionResources) {
		// The session resources are used only on first creation; later calls return the existing
		// transaction and ignore the argument.
		if (lendTransaction == null) {
			lendTransaction = new LendTransaction(desktopExtendedSessionResources);
		}
		return lendTransaction;
	}

	public String getBuchungszeichen(int nr) {
		String nrS = Integer.toString(nr);
		int LEN_5 = 5;
		// Pads to five digits, so 42 becomes "00042"; longer numbers stay unpadded before the
		// fixed prefix and check digit are added.
		while (nrS.length() < LEN_5) {
			nrS = "0" + nrS;
		}
		return StringFunctions.addCheckDigit(Parameter.getInstance().getValue(Parameter.BUCHUNGZEICHEN_FIX) + nrS);
	}

	public static int getDefaultLanguage() {
		return DEFAULT_LANGUAGE;
	}

	public static int getLanguage() {
		// Read from the property file on every call, so a changed setting takes effect without a
		// restart.
		return Global.getInstance().getParametersFromPropertyFiles().getValueAsInt(Parameter.GUI_LANGUAGE);
	}

	public java.sql.Date getServerTodayDate() {
		return new java.sql.Date(System.currentTimeMillis());
	}

	public java.sql.Date getSchuljahresEndeDatum() {
		return getSchuljahresEndeDatum(1);
	}

	/**
	 * @param plusMinusYears 1 for the next upcoming turn of the school year, each step more or less shifts it by
	 *        one year.
	 * @return Date of the turn of the school year, or null if none is configured.
	 */
	public java.sql.Date getSchuljahresEndeDatum(int plusMinusYears) {
		java.sql.Date schuljahresEndeDatum = null;
		final int DAY_AND_MONTH_DIGITS_COUNT = 4;
		// The setting stores day and month as a number without leading zero, so 107 is padded to
		// "0107" and parsed together with the current year as day 1, month 7.
		int digits = Parameter.getInstance().getValueAsInt(Parameter.SCHULJAHRESENDE);
		// Zero or a negative value means no turn of the school year is configured, and null is
		// returned.
		if (digits > 0) {
			try {
				String date = String.valueOf(digits);
				while (date.length() < DAY_AND_MONTH_DIGITS_COUNT) {
					date = "0" + date;
				}
				Calendar calCurrent = Calendar.getInstance();
				synchronized (dateFormatDdMmYyyy) {
					java.util.Date juDate = dateFormatDdMmYyyy.parse(date + MustCalendar.getCurrentYearAsString());
					// The calendar moves to that day, and one year on when it has already passed
					// this year; in every case it is then shifted by plusMinusYears minus 1
					// years, so the default argument 1 adds nothing further.
					calCurrent.setTime(juDate);
					if (juDate.getTime() < System.currentTimeMillis()) {
						calCurrent.add(Calendar.YEAR, 1);
					}
					calCurrent.add(Calendar.YEAR, plusMinusYears - 1);
					schuljahresEndeDatum = new java.sql.Date(calCurrent.getTimeInMillis());
				}
			} catch (ParseException ex) {
				Logger.getInstance().error(getClass(), ex);
			}
		}
		return schuljahresEndeDatum;
	}

	public java.sql.Date getSpecialLendDate() {
		return specialLendDate;
	}

	public void setSpecialLendDate(java.sql.Date specialLendDate) {
		this.specialLendDate = specialLendDate;
	}

}
