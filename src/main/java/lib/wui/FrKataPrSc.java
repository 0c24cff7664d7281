/*
 * Catalogue record window for sound carriers (media type T).
 */
package lib.wui;

import java.awt.Frame;

public class FrKataPrSc extends FrKataPr {
	public static FrKataPr getOrCreateMainInstance(Frame owner) {
		return getOrCreateMainInstance(FrKataPrSc.class, owner);
	}

	public FrKataPrSc() {
		super("T");
	}
}
