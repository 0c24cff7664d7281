/*
 * Changes on many records at once.
 */
package lib.common;

import lib.data.DoAuslGru;
import lib.data.DoLeser;

import java.util.Vector;

public class DataManager {
	private DoLeser doLeser = new DoLeser();

	/**
	 * The collective transfer at the turn of the school year: each reader moves on to the loan
	 * group that follows his own in key order; readers of the last group stay.
	 *
	 * @return the number of readers moved.
	 */
	public int shiftLoanGroup() {
		DoAuslGru doAuslGru = new DoAuslGru();
		Vector<Object[]> groups = doAuslGru.getRows("select AuslGruNi from AuslGru order by AuslGruNi");
		doAuslGru.free();
		int count = 0;
		for (int i = groups.size() - 2; i >= 0; i--) {
			doLeser.select("AuslGruNi", "AuslGruNi = ?", null, groups.get(i)[0]);
			Vector<Integer> readers = new Vector<Integer>();
			while (doLeser.nextRow()) {
				readers.add(doLeser.getIdentifyValueInt());
			}
			for (int leserNi : readers) {
				doLeser.load(leserNi);
				doLeser.setValue("AuslGruNi", groups.get(i + 1)[0]);
				if (doLeser.save()) {
					count++;
				}
			}
		}
		return count;
	}

	public void free() {
		doLeser.free();
	}
}
