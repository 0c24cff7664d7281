/*
 * Lists today's loans: label, title, reader.
 */
package lib.wui;

import java.awt.Frame;
import java.io.File;

import lib.data.DoAusl;

/**
 * Lists the loans made today (AuslDatum equal to the current date), with label, short title and
 * reader name, sorted by label; toText turns the rows into the result text.
 */
public class FrSbLoanTodayList extends FrSbBase {

	public FrSbLoanTodayList(Frame owner) {
		// NO_PATH means no file is chosen, so run ignores its file argument.
		super(owner, "Tagesausleihliste", NO_PATH, null, null);
	}

	@Override
	protected String run(File none) {
		return toText(new DoAusl().getRows("select m.MedienEtik, k.RAKkurz, l.Nachname, l.Vorname from Ausl a"
				+ " join Medien m on m.MedienNi = a.MedienNi join Katalog k on k.KatalogNi = m.KatalogNi"
				+ " join Leser l on l.LeserNi = a.LeserNi where a.AuslDatum = ? order by m.MedienEtik",
				new java.sql.Date(System.currentTimeMillis())));
	}
}
