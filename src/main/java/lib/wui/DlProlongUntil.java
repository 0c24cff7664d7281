/*
 * Asks for the date a loan is due on, typed as dd.mm.yy.
 */
package lib.wui;

import de.must.wuic.StandardDialog;

import java.awt.Frame;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lib.common.R;

public class DlProlongUntil {
	private Frame owner;
	private Date date;

	public static DlProlongUntil getInstance(Frame owner) {
		return new DlProlongUntil(owner);
	}

	private DlProlongUntil(Frame owner) {
		this.owner = owner;
	}

	/**
	 * Asks for the date; no answer or an unreadable one cancels.
	 */
	public void setVisible(boolean visible) {
		String answer = visible ? StandardDialog.getStringInput(owner, R.getString("Rueckgabe-Datum") + " (dd.mm.yy):") : null;
		date = null;
		if (answer != null && answer.trim().length() > 0) {
			SimpleDateFormat format = new SimpleDateFormat("dd.MM.yy");
			format.setLenient(false);
			try {
				date = format.parse(answer.trim());
			} catch (ParseException ex) {
				StandardDialog.presentText(owner, new String[] { R.getString("Ungueltiges_Datum") + ": " + answer });
			}
		}
	}

	public boolean isCanceled() {
		return date == null;
	}

	public Date getDate() {
		return date;
	}
}
