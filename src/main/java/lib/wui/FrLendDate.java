/*
 * Sets the fixed return date of the following loans, or clears it.
 */
package lib.wui;

import de.must.util.DateString;

import java.awt.Frame;

import lib.common.Global;
import lib.common.R;

public class FrLendDate {
	/**
	 * Asks for the date; no date clears it.
	 */
	public static void open(Frame owner) {
		DlProlongUntil dlProlongUntil = DlProlongUntil.getInstance(owner);
		dlProlongUntil.setVisible(true);
		Global.getInstance().setSpecialLendDate(dlProlongUntil.isCanceled() ? null
				: new java.sql.Date(dlProlongUntil.getDate().getTime()));
		Global.getInstance().delegeteGlobalMessage(R.getString("Fixes_Rueckgabedatum") + ": "
				+ new DateString(Global.getInstance().getSpecialLendDate()).getEditableDateStringShort());
	}
}
