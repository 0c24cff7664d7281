/*
 * The "K" classification: each entry has its code and, except on the top level, its parent entry.
 */
package lib.data;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;

import java.util.Vector;

public class DoKlarSyst extends DataObject {
	public static final String[][] COLUMNS = { { "KlarSystNi", "INTEGER" }, { "KlarSystKb", "VARCHAR(20)" },
			{ "KlarSystBz", "VARCHAR(80)" }, { "ObersystNi", "INTEGER" } };

	public DoKlarSyst() {
		this(null);
	}

	public DoKlarSyst(DataObjectConstructionDetails details) {
		super(details, "KlarSyst", COLUMNS);
	}

	public String[] get2LevelArray(int klarSystNi) {
		return getLevelArray(klarSystNi, 2);
	}

	public String[] get3LevelArray(int klarSystNi) {
		return getLevelArray(klarSystNi, 3);
	}

	/**
	 * @return the codes from the top level down to the entry, the first levels only; "" where a
	 *         level is missing.
	 */
	private String[] getLevelArray(int klarSystNi, int levels) {
		Vector<String> codes = new Vector<String>();
		for (int ni = klarSystNi; ni > 0 && codes.size() < 20 && load(ni); ni = getInt("ObersystNi")) {
			codes.add(0, getText("KlarSystKb"));
		}
		String[] result = new String[levels];
		for (int i = 0; i < levels; i++) {
			result[i] = i < codes.size() ? codes.get(i) : "";
		}
		return result;
	}
}
