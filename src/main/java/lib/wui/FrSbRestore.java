/*
 * Restores the database from a backup folder made by FrSbBackup: the database is shut down,
 * replaced by the backup, and the program connects anew.
 */
package lib.wui;

import java.awt.Frame;
import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JFileChooser;

import lib.common.Global;
import lib.common.R;

public class FrSbRestore extends FrSbBase {

	public FrSbRestore(Frame owner) {
		super(owner, "Datenbank_wiederherstellen", JFileChooser.DIRECTORIES_ONLY, FrSbBackup.DEFAULT_FOLDER, null);
	}

	@Override
	protected String run(File folder) throws Exception {
		Global global = Global.getInstance();
		String url = global.connectionSpecification.getUrl().split(";")[0];
		// the backup folder holds the database folder of the same name
		File source = new File(folder, url.substring(url.lastIndexOf('/') + 1));
		if (!new File(source, "service.properties").isFile()) {
			source = folder;
		}
		if (!new File(source, "service.properties").isFile()) {
			return R.getString("Keine_Datensicherung_in") + " " + folder.getAbsolutePath();
		}
		global.destroyGlobalDataObjects();
		global.dropMainConnection();
		try {
			DriverManager.getConnection(url + ";shutdown=true");
		} catch (SQLException ex) {
			// expected: the database is down
		}
		DriverManager.getConnection(url + ";restoreFrom=" + source.getAbsolutePath()).close();
		global.createGlobalDataObjects();
		return R.getString("Datenbank_wiederhergestellt") + ": " + source.getAbsolutePath();
	}
}
