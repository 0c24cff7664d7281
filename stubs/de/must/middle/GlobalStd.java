/*
 * Stand-in for the framework's application base, written from this project's calls: folders, the
 * main JDBC connection, the start of a local Derby network server as a child java process, and
 * sounds (javax.sound where a line exists, else the file and loudness are logged).
 */
package de.must.middle;

import de.must.io.Logger;

import java.io.File;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

public abstract class GlobalStd {
	public static boolean cloudVersion = false;
	// The port of the local database server; a setting may move it for parallel runs.
	public static final int DB_PORT = Integer.getInteger("perpustakaan.dbport", 1527);
	private static GlobalStd stdInstance;

	public static class ConnectionSpecification {
		private final String url;

		public ConnectionSpecification(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

		public String getOdbcName() {
			return null;
		}

		public Connection connect() throws SQLException {
			return DriverManager.getConnection(url);
		}
	}

	public ConnectionSpecification connectionSpecification;
	private Connection mainConnection;
	private String statementToCheckIfConnectionBroken;
	private String javaBinDir;
	private String dbDir;
	private String dbHost;
	private Process dbServer;

	protected GlobalStd() {
		stdInstance = this;
	}

	public static GlobalStd getStdInstance() {
		return stdInstance;
	}

	public static String getHomeDir() {
		return System.getProperty("user.home");
	}

	public static String getWorkingDir() {
		return System.getProperty("user.dir");
	}

	public File getAllUserDir() {
		String dir = System.getenv("ALLUSERSPROFILE");
		return dir == null ? null : new File(dir);
	}

	public abstract ParameterStore getParametersFromPropertyFiles();

	public void setStatementToCheckIfConnectionBroken(String statement) {
		statementToCheckIfConnectionBroken = statement;
	}

	public void setLocalJavaDBOwnJREData(String javaBinDir, String dbDir, String host) {
		this.javaBinDir = javaBinDir;
		this.dbDir = dbDir;
		this.dbHost = host;
	}

	/**
	 * Starts Derby's network server on the host, its databases under dbDir, unless one answers
	 * there already, and points the main connection at database dbName on it.
	 */
	public void startLocalJavaDBOwnJRE(String imageDir, String javaBinDir, String jar, String dbDir, String host,
			String dbName) {
		setLocalJavaDBOwnJREData(javaBinDir, dbDir, host);
		connectionSpecification = new ConnectionSpecification("jdbc:derby://" + host + ":" + DB_PORT + "/" + dbName
				+ ";create=true");
		if (isDbServerAnswering()) {
			return;
		}
		List<String> classPath = new ArrayList<String>();
		if (new File(jar).exists()) {
			classPath.add(jar);
		}
		for (String className : new String[] { "org.apache.derby.drda.NetworkServerControl",
				"org.apache.derby.iapi.jdbc.AutoloadedDriver", "org.apache.derby.shared.common.error.MessageUtils",
				"org.apache.derby.jdbc.EmbeddedDriver" }) {
			try {
				classPath.add(new File(Class.forName(className).getProtectionDomain().getCodeSource().getLocation()
						.toURI()).getPath());
			} catch (Exception ex) {
				Logger.getInstance().error(getClass(), ex);
			}
		}
		new File(dbDir).mkdirs();
		ProcessBuilder pb = new ProcessBuilder(javaBinDir + File.separator + "java", "-cp",
				String.join(File.pathSeparator, classPath), "-Dderby.system.home=" + dbDir,
				"org.apache.derby.drda.NetworkServerControl", "start", "-h", host, "-p", String.valueOf(DB_PORT));
		pb.redirectErrorStream(true);
		pb.redirectOutput(new File(dbDir, "server.log"));
		try {
			dbServer = pb.start();
			Runtime.getRuntime().addShutdownHook(new Thread(() -> dbServer.destroy()));
			for (int i = 0; i < 100 && !isDbServerAnswering(); i++) {
				Thread.sleep(200);
			}
		} catch (Exception ex) {
			Logger.getInstance().error(getClass(), ex);
		}
	}

	private boolean isDbServerAnswering() {
		try {
			new org.apache.derby.drda.NetworkServerControl(InetAddress.getByName(dbHost), DB_PORT).ping();
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * @return the main connection, made anew when it is missing or the check statement finds it
	 *         broken; null when no database can be reached.
	 */
	public synchronized Connection getMainConnection() {
		try {
			if (mainConnection != null && (mainConnection.isClosed() || isBroken())) {
				mainConnection = null;
			}
			if (mainConnection == null && connectionSpecification != null) {
				mainConnection = connectionSpecification.connect();
			}
		} catch (SQLException ex) {
			Logger.getInstance().error(getClass(), ex);
		}
		return mainConnection;
	}

	public synchronized void dropMainConnection() {
		try {
			if (mainConnection != null) {
				mainConnection.close();
			}
		} catch (SQLException ex) {
			Logger.getInstance().error(getClass(), ex);
		}
		mainConnection = null;
	}

	private boolean isBroken() {
		try {
			mainConnection.createStatement().executeQuery(statementToCheckIfConnectionBroken).close();
			return false;
		} catch (SQLException ex) {
			return ex.getSQLState() != null && ex.getSQLState().startsWith("08");
		}
	}

	public boolean isDbConnected() {
		return getMainConnection() != null;
	}

	public boolean isDbConnectedAndConnectionNotClosed(String tableName) {
		try {
			getMainConnection().createStatement().executeQuery("select count(*) from " + tableName).close();
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	public void createGlobalDataObjects() {
		getMainConnection();
	}

	public void destroyGlobalDataObjects() {
	}

	/**
	 * Plays the sound file at the loudness (0 to 100) where a sound line exists, else logs both.
	 */
	public void playSound(String file, int loudness) {
		try {
			Clip clip = AudioSystem.getClip();
			clip.open(AudioSystem.getAudioInputStream(new File(file)));
			FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
			gain.setValue(Math.max(gain.getMinimum(), (float) (20 * Math.log10(Math.max(loudness, 1) / 100.0))));
			clip.start();
		} catch (Exception | LinkageError ex) {
			Logger.getInstance().debug(getClass(), "Sound " + file + " loudness " + loudness + ": " + ex);
		}
	}
}
