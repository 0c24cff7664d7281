/*
 * Rebuilds the catchword list from the catchwords of the catalogue records (separated by comma or
 * semicolon): each catchword once, with the number of records naming it.
 */
package lib.common;

import java.util.Map;
import java.util.TreeMap;

import lib.data.DoKata;
import lib.data.DoSchlagw;

public class CatchwordBuild implements Runnable {
	private int amount = -1;

	public CatchwordBuild(DesktopExtendedSessionResources esr) {
	}

	public void run() {
		Map<String, Integer> catchwords = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
		DoKata doKata = new DoKata();
		for (Object[] row : doKata.getRows("select Schlagworte from Katalog where Schlagworte is not null")) {
			for (String catchword : row[0].toString().split("[,;]")) {
				if (catchword.trim().length() > 0) {
					catchwords.merge(catchword.trim(), 1, Integer::sum);
				}
			}
		}
		doKata.free();
		DoSchlagw doSchlagw = new DoSchlagw();
		for (Object[] row : doSchlagw.getRows("select SchlagwNi from Schlagw")) {
			doSchlagw.delete(((Number) row[0]).intValue());
		}
		for (Map.Entry<String, Integer> catchword : catchwords.entrySet()) {
			doSchlagw.newInput();
			doSchlagw.setValue("Schlagwort", catchword.getKey());
			doSchlagw.setValue("Anzahl", catchword.getValue());
			doSchlagw.save();
		}
		doSchlagw.free();
		amount = catchwords.size();
	}

	/**
	 * @return the number of catchwords the list holds now.
	 */
	public String getFinalMessage() {
		return amount + " " + R.getString("Schlagwoerter_in_der_Liste");
	}
}
