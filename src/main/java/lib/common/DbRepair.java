/*
 * Data cleanup: removes the loans whose media item or reader no longer exists and reports what it
 * has changed.
 */
package lib.common;

import java.util.Vector;

import lib.data.DoAusl;

public class DbRepair implements Runnable {
	private final String title;
	private int amount;
	private Vector<String> info = new Vector<String>();

	public DbRepair(String title) {
		this.title = title;
	}

	public void run() {
		DoAusl doAusl = new DoAusl();
		Vector<Object[]> orphans = doAusl.getRows("select AuslNi from Ausl a"
				+ " where not exists (select m.MedienNi from Medien m where m.MedienNi = a.MedienNi)"
				+ " or not exists (select l.LeserNi from Leser l where l.LeserNi = a.LeserNi)");
		for (Object[] orphan : orphans) {
			if (doAusl.delete(((Number) orphan[0]).intValue())) {
				amount++;
			}
		}
		doAusl.free();
		if (amount > 0) {
			info.add(amount + " " + R.getString("Ausleihen_ohne_Medium_oder_Leser_entfernt"));
		}
	}

	/**
	 * @return the number of records changed.
	 */
	public int getCumulatedManipulationAmount() {
		return amount;
	}

	public String[] getInfo() {
		Vector<String> lines = new Vector<String>(info);
		lines.add(0, title);
		return lines.toArray(new String[0]);
	}
}
