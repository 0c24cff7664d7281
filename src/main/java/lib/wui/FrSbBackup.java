/*
 * Backs the database up into a chosen folder (Derby's online backup) and stores the time. With a
 * callback (on shutdown) the screen closes after the backup and the callback runs.
 */
package lib.wui;

import de.must.util.Callback;

import java.awt.Frame;
import java.io.File;
import java.sql.CallableStatement;

import javax.swing.JFileChooser;

import lib.common.Global;
import lib.common.Parameter;
import lib.common.R;

public class FrSbBackup extends FrSbBase {
	static final String DEFAULT_FOLDER = Global.getPerpustakaanUserDataDir() + File.separator + "backup";

	public FrSbBackup(Frame owner) {
		this(owner, null);
	}

	public FrSbBackup(Frame owner, Callback callback) {
		super(owner, "Datenbank_sichern", JFileChooser.DIRECTORIES_ONLY, DEFAULT_FOLDER, callback);
		closeWhenDone = callback != null;
	}

	@Override
	protected String run(File folder) throws Exception {
		try (CallableStatement call = Global.getInstance().getMainConnection().prepareCall(
				"CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)")) {
			call.setString(1, folder.getAbsolutePath());
			call.execute();
		}
		Parameter.getInstance().set(Parameter.BACKUP_TIME, System.currentTimeMillis());
		return R.getString("Datensicherung_erstellt") + ": " + folder.getAbsolutePath();
	}
}
