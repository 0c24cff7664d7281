/*
 * Stand-in for the framework's print settings, written from this project's calls: the printer
 * chosen for a kind of print, kept in the user's parameter store.
 */
package de.must.dataobj;

import de.must.middle.ParameterStore;

public class ParametersForPrinting {
	private final ParameterStore store;

	public ParametersForPrinting(ParameterStore store) {
		this.store = store;
	}

	/**
	 * @return the printer named for prints of that class, "" for the default printer.
	 */
	public String getPrinterName(Class<?> printClass) {
		return store.getValue(new ParameterStore.Entry("Printer_" + printClass.getSimpleName(), ""));
	}
}
