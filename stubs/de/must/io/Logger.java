/*
 * Stand-in for the framework's logger, written from this project's calls: writes warnings, errors
 * and debug lines with time and class to the log file (application.log in the user data folder,
 * set by the start) and to standard error.
 */
package de.must.io;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;

public class Logger {
	private static final Logger INSTANCE = new Logger();
	private File logFile;

	public static Logger getInstance() {
		return INSTANCE;
	}

	public void setLogFile(String path) {
		logFile = new File(path);
		logFile.getParentFile().mkdirs();
		write("INFO", Logger.class, path);
	}

	public void error(Class<?> source, Object matter) {
		write("ERROR", source, matter);
	}

	public void warn(Class<?> source, Object matter) {
		write("WARN", source, matter);
	}

	public void debug(Class<?> source, Object matter) {
		write("DEBUG", source, matter);
	}

	private synchronized void write(String level, Class<?> source, Object matter) {
		String text = String.valueOf(matter);
		if (matter instanceof Throwable) {
			StringWriter sw = new StringWriter();
			((Throwable) matter).printStackTrace(new PrintWriter(sw));
			text = sw.toString();
		}
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) + " " + level + " "
				+ source.getName() + ": " + text;
		System.err.println(line);
		if (logFile != null) {
			try (FileWriter fw = new FileWriter(logFile, true)) {
				fw.write(line + System.lineSeparator());
			} catch (IOException ex) {
				System.err.println(ex);
			}
		}
	}
}
