/*
 * Catalogue record window for periodicals (media type Z).
 */
package lib.wui;

import java.awt.Frame;

public class FrKataPrNp extends FrKataPr {
	public static FrKataPr getOrCreateMainInstance(Frame owner) {
		return getOrCreateMainInstance(FrKataPrNp.class, owner);
	}

	public FrKataPrNp() {
		super("Z");
	}
}
