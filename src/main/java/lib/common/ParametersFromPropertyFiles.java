/*
 * The user's own settings in the property file of the user data folder: GUI language, font size,
 * sound files and their loudness, printers.
 */
package lib.common;

import de.must.io.Logger;
import de.must.middle.ParameterStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class ParametersFromPropertyFiles extends ParameterStore {
	public static final Entry FONT_SIZE = new Entry("FontSize", "12");
	/**
	 * ParamLoc.getJDbHost reads this key; localhost is used when the property file does not set
	 * it.
	 */
	public static final Entry JDB_HOST = new Entry("JDbHost", "localhost");
	/**
	 * Read by ParamLoc.getJDbDir; by default it is the name in Global.DATABASE_NAME.
	 */
	public static final Entry JDB_DIR = new Entry("JDbDir", Global.DATABASE_NAME);

	private File file;
	private String title;
	private Properties properties = new Properties();

	public ParametersFromPropertyFiles(String fileName, String title) {
		file = new File(fileName);
		this.title = title;
		// When the file is missing or cannot be loaded, the properties stay empty, so every read
		// returns null.
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException ex) {
				Logger.getInstance().error(getClass(), ex);
			}
		}
	}

	@Override
	protected String read(String key) {
		// Reads only the copy loaded in the constructor, so later changes to the file by other
		// means are not seen.
		return properties.getProperty(key);
	}

	@Override
	protected void write(String key, String value) {
		// Each write stores every property again and rewrites the whole file with the title as its
		// header comment; mkdirs creates the user data folder on the first write.
		properties.setProperty(key, value);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, title);
		} catch (IOException ex) {
			Logger.getInstance().error(getClass(), ex);
		}
	}

	public int getFontSize() {
		return getValueAsInt(FONT_SIZE);
	}
}
