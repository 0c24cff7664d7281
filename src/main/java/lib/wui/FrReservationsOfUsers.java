/*
 * The reservations of one reader: title and date of each.
 */
package lib.wui;

import de.must.wuic.MustFrame;

import java.awt.Frame;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import lib.common.R;
import lib.data.DoVormerk;

public class FrReservationsOfUsers extends MustFrame {
	public FrReservationsOfUsers(Frame owner, int leserNi) {
		setTitle(R.getString("Vormerkungen"));
		DoVormerk doVormerk = new DoVormerk();
		// Joins each reservation of reader leserNi, bound to the placeholder, with its catalogue
		// record, giving short title and reservation date, oldest first.
		Object[][] rows = doVormerk.getRows("select k.RAKkurz, v.VormDatum from Vormerk v join Katalog k"
				+ " on k.KatalogNi = v.KatalogNi where v.LeserNi = ? order by v.VormDatum", leserNi).toArray(new Object[0][]);
		// The data object is freed once its rows have been copied into the array.
		doVormerk.free();
		// The two headers follow the order of the selected columns: title, then date.
		getContentPane().add(new JScrollPane(new JTable(rows, new String[] { R.getString("Titel"), R.getString("Datum") })));
		pack();
		setLocationRelativeTo(owner);
	}
}
