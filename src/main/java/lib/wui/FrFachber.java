/*
 * Window of the departments (order module).
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

import lib.data.DoFachber;

/**
 * The list is a TableListInlay given the key "Fachbereiche", a DoFachber factory and the column
 * FachberBz.
 */
public class FrFachber extends AbstractDataListFrame {
	/**
	 * Returns the shared instance through the inherited lookup by class.
	 */
	public static FrFachber getOrCreateMainInstance() {
		return getOrCreateMainInstance(FrFachber.class);
	}	public FrFachber() {
		setInlay(TableListInlay.create(this, "Fachbereiche", DoFachber::new, "FachberBz"));
	}
}
