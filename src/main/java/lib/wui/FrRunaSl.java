/*
 * The return at the counter in its own window.
 */
package lib.wui;

import java.awt.Frame;

public class FrRunaSl {
	public static void open(Frame owner) {
		new FrCounter(owner, o -> new RuecknahmeTabInlay(o, false, GlobalInWui.getInstance()));
	}
}
