/*
 * Catalogue record window for books (media type B).
 */
package lib.wui;

import java.awt.Frame;

public class FrKataPrBk extends FrKataPr {
	public static FrKataPr getOrCreateMainInstance(Frame owner) {
		return getOrCreateMainInstance(FrKataPrBk.class, owner);
	}

	public FrKataPrBk() {
		super("B");
	}
}
