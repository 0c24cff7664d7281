/*
 * Starts logging, the local database and the global data objects at most once per JVM, for
 * whichever test class calls start first. The method is synchronized, so concurrent callers cannot
 * start them twice. log reads the whole log file back so tests can check what was written.
 */
package lib.common;

import de.must.io.Logger;

import java.io.File;

/**
 * Starts the database as the program does, once for all tests.
 */
public class TestDb {
	private static boolean started;

	public static synchronized void start() {
		if (!started) {
			Logger.getInstance().setLogFile(Global.getPerpustakaanUserDataDir() + "/application.log");
			Global.getInstance().startLocalDB();
			Global.getInstance().createGlobalDataObjects();
			started = true;
		}
	}

	public static String log() throws Exception {
		return new String(java.nio.file.Files.readAllBytes(new File(Global.getPerpustakaanUserDataDir()
				+ "/application.log").toPath()));
	}
}
