/*
 * Creates test data so that every screen has something to show: a loan group, readers, catalogue
 * records with media items, loans (one overdue) and one reservation. It only adds rows; the keys
 * come from the data objects.
 */
package lib.wui;

import java.sql.Date;

import lib.common.Global;
import lib.common.R;
import lib.data.DoAusl;
import lib.data.DoAuslGru;
import lib.data.DoKata;
import lib.data.DoLeser;
import lib.data.DoMedien;
import lib.data.DoVormerk;

public class PrCreateTestData {
	private static final long DAY = 86400000L;
	private static final String[][] READERS = { { "Anna", "Becker", "" }, { "Jonas", "Schmidt", "" },
			{ "Lena", "Wagner", "Bitte Ausweis erneuern" } };
	// title, author, media type, systematics, signature continuation
	private static final String[][] TITLES = { { "Die Verwandlung", "Kafka, Franz", "B", "Lit", "Kaf" },
			{ "Der Schimmelreiter", "Storm, Theodor", "B", "Lit", "Sto" },
			{ "Die Zauberfloete", "Mozart, Wolfgang Amadeus", "T", "Mus", "Moz" } };

	public PrCreateTestData() {
		DoAuslGru group = new DoAuslGru();
		group.setValue("AuslGruBz", "Test " + new Date(System.currentTimeMillis()));
		group.setValue("AuslDauer", DoAusl.DEFAULT_LOAN_DAYS);
		group.save();
		int[] readers = new int[READERS.length];
		DoLeser leser = new DoLeser();
		for (int i = 0; i < readers.length; i++) {
			leser.newInput();
			leser.setValue("Vorname", READERS[i][0]);
			leser.setValue("Nachname", READERS[i][1]);
			leser.setValue("Nachricht", READERS[i][2]);
			leser.setValue("AuslGruNi", group.getIdentifyValueInt());
			leser.save();
			readers[i] = leser.getIdentifyValueInt();
			leser.setValue("AusweisId", "T" + readers[i]);
			leser.save();
		}
		int[] kata = new int[TITLES.length];
		int[] media = new int[2 * TITLES.length];
		DoKata doKata = new DoKata();
		DoMedien doMedien = new DoMedien();
		for (int i = 0; i < kata.length; i++) {
			doKata.newInput();
			doKata.setValue("RAKkurz", TITLES[i][0]);
			doKata.setValue("Autor", TITLES[i][1]);
			doKata.setValue("MedArtKb", TITLES[i][2]);
			doKata.setValue("SystemId", TITLES[i][3]);
			doKata.setValue("SignFort", TITLES[i][4]);
			doKata.save();
			kata[i] = doKata.getIdentifyValueInt();
			for (int j = 2 * i; j < 2 * i + 2; j++) {
				doMedien.newInput();
				doMedien.setValue("KatalogNi", kata[i]);
				doMedien.save();
				media[j] = doMedien.getIdentifyValueInt();
				doMedien.setValue("MedienEtik", Global.getInstance().getBuchungszeichen(media[j]));
				doMedien.save();
			}
		}
		// the first reader has one loan overdue and one current, the second one current loan
		lend(media[0], readers[0], -40);
		lend(media[2], readers[0], -3);
		lend(media[4], readers[1], -10);
		DoVormerk vormerk = new DoVormerk();
		vormerk.setValue("KatalogNi", kata[0]);
		vormerk.setValue("LeserNi", readers[2]);
		vormerk.setValue("VormDatum", new Date(System.currentTimeMillis()));
		vormerk.save();
		Global.getInstance().delegeteGlobalMessage(R.getString("Testdaten_erzeugt"));
	}

	/**
	 * Lends the medium since the given day (negative: days ago) for the standard loan period.
	 */
	private void lend(int medienNi, int leserNi, int sinceDay) {
		long since = System.currentTimeMillis() + sinceDay * DAY;
		DoAusl doAusl = new DoAusl();
		doAusl.setValue("MedienNi", medienNi);
		doAusl.setValue("LeserNi", leserNi);
		doAusl.setValue("AuslDatum", new Date(since));
		doAusl.setValue("Rueckgabe", new Date(since + DoAusl.DEFAULT_LOAN_DAYS * DAY));
		doAusl.setValue("AnzVerl", 0);
		doAusl.save();
	}
}
