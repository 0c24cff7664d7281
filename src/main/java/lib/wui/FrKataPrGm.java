/*
 * Catalogue record window for games (media type S).
 */
package lib.wui;

import java.awt.Frame;

public class FrKataPrGm extends FrKataPr {
	public static FrKataPr getOrCreateMainInstance(Frame owner) {
		return getOrCreateMainInstance(FrKataPrGm.class, owner);
	}

	public FrKataPrGm() {
		super("S");
	}
}
