/*
 * Local settings of this machine: where the local database server runs and under which name its
 * database lies. Both are kept in the user's property file.
 */
package lib.common;

public class ParamLoc {
	public static String getJDbHost() {
		return Global.getInstance().getParametersFromPropertyFiles().getValue(ParametersFromPropertyFiles.JDB_HOST);
	}

	public static String getJDbDir() {
		return Global.getInstance().getParametersFromPropertyFiles().getValue(ParametersFromPropertyFiles.JDB_DIR);
	}
}
