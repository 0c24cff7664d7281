/*
 * Catalogue record window for DVD, Blu-ray and video (media type V).
 */
package lib.wui;

import java.awt.Frame;

public class FrKataPrVideo extends FrKataPr {
	public static FrKataPr getOrCreateMainInstance(Frame owner) {
		return getOrCreateMainInstance(FrKataPrVideo.class, owner);
	}

	public FrKataPrVideo() {
		super("V");
	}
}
