/*
 * The application parameters held in the database, table Parameter with one row per key. Values
 * are read once and cached; a value that cannot be written (read-only database) stays as it was.
 */
package lib.common;

import de.must.io.Logger;
import de.must.middle.ParameterStore;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class Parameter extends ParameterStore {
	public static final Entry AUSWEIS_RUECKSEITE = new Entry("AusweisRueckseite", "");
	public static final Entry BACKUP_REMINDER_DAYS = new Entry("BackupReminderDays", "7");
	public static final Entry BACKUP_TIME = new Entry("BackupTime", "0");
	public static final Entry LAST_BARCODE_NUMBER = new Entry("LastBarcodeNumber", "0");
	public static final Entry BUCHUNGZEICHEN_FIX = new Entry("BuchungzeichenFix", "");
	public static final Entry CENTER_BOOK_LABEL = new Entry("CenterBookLabel", "true");
	public static final Entry DIGITAL_MEDIA_KEY_LENGTH = new Entry("DigitalMediaKeyLength", "");
	/**
	 * LendTransaction.lend blocks a loan for overdue media only when this is above 0, so the
	 * default of 0 turns the block off.
	 */
	public static final Entry DUE_DAYS_CAUSING_NO_LOAN = new Entry("DueDaysCausingNoLoan", "0");
	public static final Entry IMPORT_READER = new Entry("ImportReader", "");
	public static final Entry LAST_PRINTED_LABELS = new Entry("LastPrintedLabels", "");
	public static final Entry MAB2_EXPORT_OUTPUT_FILE_NAME = new Entry("Mab2ExportOutputFileName", "mab2export.txt");
	public static final Entry PRINTER_ADJUSTMENT_X = new Entry("PrinterAdjustmentX", "0");
	public static final Entry PRINTER_ADJUSTMENT_Y = new Entry("PrinterAdjustmentY", "0");
	/**
	 * LendTransaction allows a prolongation while the loan's AnzVerl is below this value, so 2
	 * permits two prolongations; 99999 removes the limit.
	 */
	public static final Entry PROLONGATION_MAX_AMOUNT = new Entry("ProlongationMaxAmount", "2");
	public static final Entry RETURN_PREFERENCE = new Entry("ReturnPreference", "");
	public static final Entry SCHULJAHRESENDE = new Entry("Schuljahresende", "0");
	public static final Entry SHOW_PROLONG = new Entry("ShowProlong", "true");
	public static final Entry SIGNATUR_FELDZAHL = new Entry("SignaturFeldzahl", "2");
	public static final Entry SUPPRESS_NEWS_PERMANENTLY = new Entry("SuppressNewsPermanently", "false");
	public static final Entry SYSTEMID_CONCEPT = new Entry("SystemIdConcept", "");
	public static final Entry TOOLBAR_TYPE = new Entry("ToolbarType", "icons");
	public static final Entry USAGE = new Entry("Usage", "");
	public static final Entry USER_SELECTION_TYPE = new Entry("UserSelectionType", "");
	public static final Entry BRE_FORM = new Entry("BreForm", "3x8");
	public static final Entry BRE_LEFT_M = new Entry("BreLeftM", "5");
	public static final Entry BRE_SIZE_1 = new Entry("BreSize1", "12");
	public static final Entry BRE_SIZE_2 = new Entry("BreSize2", "10");
	public static final Entry BRE_SIZE_3 = new Entry("BreSize3", "8");
	public static final Entry MULTIPLE_TAB_FRAME = new Entry("MultipleTabFrame", "true");
	public static final Entry DEFAULT_USER_GROUP = new Entry("DefaultUserGroup", "1");
	public static final Entry MAIL_SERVER = new Entry("MailServer", "");
	public static final Entry ANTOLIN = new Entry("Antolin", "false");
	public static final Entry BUFFERED_LABEL_PRINT = new Entry("BufferedLabelPrint", "false");
	public static final Entry WRITABLE_LAUNCH = new Entry("WritableLaunch", "0");
	// Address of the short news text shown on the toolbar; empty: no news check.
	public static final Entry NEWS_URL = new Entry("NewsUrl", "");

	// Held in the user's property file (ParametersFromPropertyFiles), not in the database.
	public static final Entry GUI_LANGUAGE = new Entry("GuiLanguage", "0");
	public static final Entry SOUND_FILE_GOOD_NBR = new Entry("SoundFileGoodNbr", "sounds/GoodNbr.wav");
	public static final Entry SOUND_FILE_BAD_NBR = new Entry("SoundFileBadNbr", "sounds/BadNbr.wav");
	public static final Entry SOUND_FILE_DELAYES = new Entry("SoundFileDelayed", "sounds/cashtill.wav");
	public static final Entry SOUND_FILE_BEILAGN = new Entry("SoundFileBeilagen", "sounds/beilagen.wav");
	public static final Entry SOUND_FILE_OTHER = new Entry("SoundFileOther", "sounds/bus_horn.wav");
	public static final Entry LOUDNESS_FILE_GOOD_NBR = new Entry("LoudnessGoodNbr", "80");
	public static final Entry LOUDNESS_FILE_BAD_NBR = new Entry("LoudnessBadNbr", "80");
	public static final Entry LOUDNESS_FILE_DELAYED = new Entry("LoudnessDelayed", "80");
	public static final Entry LOUDNESS_FILE_BEILAGEN = new Entry("LoudnessBeilagen", "80");
	public static final Entry LOUDNESS_FILE_OTHER = new Entry("LoudnessOther", "80");

	/**
	 * Created on first use by getInstance; destroyInstance clears it, so the next getInstance runs
	 * the constructor again with an empty cache.
	 */
	private static Parameter instance;

	/**
	 * Caches each key read, with null kept for keys that have no row, so the same key is not
	 * queried again.
	 */
	private Map<String, String> values = new HashMap<String, String>();

	/**
	 * Synchronized so that two threads asking at once cannot create two instances with separate
	 * caches.
	 */
	public static synchronized Parameter getInstance() {
		if (instance == null) {
			instance = new Parameter();
		}
		return instance;
	}

	public static synchronized void destroyInstance() {
		instance = null;
	}

	private Parameter() {
		// Without a main connection, read also skips the database and answers null from the empty
		// cache.
		if (getConnection() == null) {
			return; // no database: the defaults apply
		}
		// The table is looked up by its upper-case name, the form in which SQL databases usually
		// store unquoted names; if no such table is found, it is created. An SQLException is only
		// logged, and the instance is still built.
		try (ResultSet rs = getConnection().getMetaData().getTables(null, null, "PARAMETER", null)) {
			if (!rs.next()) {
				// The primary key on ParamKey keeps one row per key, which is what write relies on
				// when it updates by key.
				getConnection().createStatement().execute(
						"create table Parameter (ParamKey VARCHAR(60) PRIMARY KEY, ParamValue VARCHAR(2000))");
			}
		} catch (SQLException ex) {
			Logger.getInstance().error(getClass(), ex);
		}
	}

	private Connection getConnection() {
		// The connection is fetched from Global on every call rather than stored, so the code
		// always uses Global's current main connection.
		return Global.getInstance().getMainConnection();
	}

	@Override
	protected synchronized String read(String key) {
		if (!values.containsKey(key) && getConnection() != null) {
			String value = null;
			try (PreparedStatement ps = getConnection().prepareStatement(
					"select ParamValue from Parameter where ParamKey = ?")) {
				ps.setString(1, key);
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					value = rs.getString(1);
				}
			} catch (SQLException ex) {
				Logger.getInstance().error(getClass(), ex);
			}
			// The result is cached even when it is null because the query threw, so that key is
			// not read again until the instance is rebuilt.
			values.put(key, value);
		}
		return values.get(key);
	}

	@Override
	protected synchronized void write(String key, String value) {
		// The value is updated first; if no row was changed, the key has never been stored, so a
		// row is inserted. For example, the first write of LastBarcodeNumber inserts a row, and
		// later writes update it.
		try (PreparedStatement update = getConnection().prepareStatement(
				"update Parameter set ParamValue = ? where ParamKey = ?")) {
			update.setString(1, value);
			update.setString(2, key);
			if (update.executeUpdate() == 0) {
				try (PreparedStatement insert = getConnection().prepareStatement(
						"insert into Parameter (ParamKey, ParamValue) values (?, ?)")) {
					insert.setString(1, key);
					insert.setString(2, value);
					insert.executeUpdate();
				}
			}
			// This runs only after both statements have succeeded; an SQLException jumps past it,
			// so the cache keeps the value that was read before.
			values.put(key, value);
		} catch (SQLException ex) {
			Logger.getInstance().error(getClass(), ex);
		}
	}

	public String getBreForm() {
		return getValue(BRE_FORM);
	}

	public int getBreLeftM() {
		return getValueAsInt(BRE_LEFT_M);
	}

	public int getBreSize1() {
		return getValueAsInt(BRE_SIZE_1);
	}

	public int getBreSize2() {
		return getValueAsInt(BRE_SIZE_2);
	}

	public int getBreSize3() {
		return getValueAsInt(BRE_SIZE_3);
	}

	public boolean isMultipleTabFrame() {
		return getValueAsBoolean(MULTIPLE_TAB_FRAME);
	}

	public String getDefaultUserGroup() {
		return getValue(DEFAULT_USER_GROUP);
	}

	public String getMailServer() {
		return getValue(MAIL_SERVER);
	}

	public boolean isAntolin() {
		return getValueAsBoolean(ANTOLIN);
	}

	public boolean isBufferedLabelPrint() {
		return getValueAsBoolean(BUFFERED_LABEL_PRINT);
	}

	/**
	 * Counts the launches; a count that does not rise shows that the database is not writable.
	 */
	public int getWritableLaunch() {
		// It goes through getValueAsInt, so the stored text is read as a number, with "0" as the
		// default.
		return getValueAsInt(WRITABLE_LAUNCH);
	}

	public void setWritableLaunch(int writableLaunch) {
		set(WRITABLE_LAUNCH, writableLaunch);
	}
}
