/*
 * Catalogue record window for essays (media type A).
 */
package lib.wui;

import java.awt.Frame;

public class FrKataPrEs extends FrKataPr {
	public static FrKataPr getOrCreateMainInstance(Frame owner) {
		return getOrCreateMainInstance(FrKataPrEs.class, owner);
	}

	public FrKataPrEs() {
		super("A");
	}
}
