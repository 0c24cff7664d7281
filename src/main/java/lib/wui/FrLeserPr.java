/*
 * Entry of a new reader in the record editor; one at a time.
 */
package lib.wui;

import de.must.wuic.RecordEditor;

import lib.common.R;
import lib.data.DoLeser;

public class FrLeserPr extends RecordEditor {
	private static FrLeserPr mainInstance;

	public static synchronized FrLeserPr getOrCreateMainInstance() {
		if (mainInstance == null || !mainInstance.isDisplayable()) {
			mainInstance = new FrLeserPr();
		}
		return mainInstance;
	}

	public FrLeserPr() {
		super(null, new DoLeser(), null, false, () -> {
		});
		setTitle(R.getString("Neuer_Leser"));
	}

	public void newInputIfVacant() {
		setVisible(true);
		toFront();
	}
}
