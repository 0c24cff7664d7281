/*
 * Prints the account of a reader: the reader, then each loan with label, title and due date.
 */
package lib.actions;

import de.must.print.PrintPages;
import de.must.util.DateString;

import java.awt.Frame;
import java.awt.print.Printable;
import java.io.File;
import java.util.Vector;

import lib.common.Global;
import lib.common.R;
import lib.data.DoLeser;

public class AccountPrintAction implements Runnable {
	private int leserNi;
	private String title;
	private boolean onlyOverdue;

	/**
	 * The frame argument is not used; this prints the whole account under the title key "Konto"
	 * instead of only the overdue loans.
	 */
	public AccountPrintAction(int leserNi, Frame frame) {
		this(leserNi, "Konto", false);
	}

	/**
	 * @param onlyOverdue true to print only the overdue loans, as a reminder does.
	 */
	public AccountPrintAction(int leserNi, String titleKey, boolean onlyOverdue) {
		this.leserNi = leserNi;
		// The title is looked up once through R, so a key missing from the bundle prints as the
		// key with spaces for underscores.
		this.title = R.getString(titleKey);
		this.onlyOverdue = onlyOverdue;
	}

	public void run() {
		DoLeser doLeser = new DoLeser();
		doLeser.load(leserNi);
		final Vector<String> lines = new Vector<String>();
		lines.add(title + " " + doLeser.getTitledFullNameWithAusweisId());
		lines.add("");
		// The same condition is appended to both halves of the union below, so both kinds of loan
		// are filtered alike; that is also why leserNi is passed twice, once for each placeholder.
		String overdue = onlyOverdue ? " and a.Rueckgabe < CURRENT_DATE" : "";
		// The first half lists media-item loans with the item label, and the second lists
		// catalogue loans with the lending code; "order by 3" sorts both together by due date.
		for (Object[] row : doLeser.getRows("select m.MedienEtik, k.RAKkurz, a.Rueckgabe from Ausl a"
				+ " join Medien m on m.MedienNi = a.MedienNi join Katalog k on k.KatalogNi = m.KatalogNi"
				+ " where a.LeserNi = ?" + overdue + " union all select k.LeihCode, k.RAKkurz, a.Rueckgabe from AuslK a"
				+ " join Katalog k on k.KatalogNi = a.KatalogNi where a.LeserNi = ?" + overdue + " order by 3",
				leserNi, leserNi)) {
			lines.add(row[0] + "   " + row[1] + "   " + new DateString((java.util.Date) row[2]).getEditableDateStringShort());
		}
		doLeser.free();
		File[] pages = PrintPages.print(title, Global.getInstance().getParametersForPrintingUser()
				.getPrinterName(AccountPrintAction.class), (g, format, page) -> {
			int perPage = (int) (format.getImageableHeight() / 14);
			if (page * perPage >= lines.size()) {
				return Printable.NO_SUCH_PAGE;
			}
			for (int i = 0; i < perPage && page * perPage + i < lines.size(); i++) {
				g.drawString(lines.get(page * perPage + i), (int) format.getImageableX(),
						(int) format.getImageableY() + 14 * (i + 1));
			}
			return Printable.PAGE_EXISTS;
		});
		// Subtracting 2 leaves out the header line and the blank line, so only loans are counted;
		// the page count and folder are added only when print returns files.
		Global.getInstance().delegeteGlobalMessage(title + ": " + (lines.size() - 2) + " " + R.getString("Ausleihen")
				+ (pages == null ? "" : ", " + pages.length + " " + R.getString("Seiten_in") + " " + PrintPages.outputFolder));
	}
}
