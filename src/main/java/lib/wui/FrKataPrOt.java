/*
 * Catalogue record window for other media (media type O).
 */
package lib.wui;

import java.awt.Frame;

public class FrKataPrOt extends FrKataPr {
	public static FrKataPr getOrCreateMainInstance(Frame owner) {
		return getOrCreateMainInstance(FrKataPrOt.class, owner);
	}

	public FrKataPrOt() {
		super("O");
	}
}
