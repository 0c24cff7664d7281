/*
 * The return of one reader's loans in its own window.
 */
package lib.wui;

import java.awt.Frame;

public class FrRunaSlIndiv {
	public static void open(Frame owner) {
		new FrCounter(owner, o -> new RuecknahmeTabInlay(o, true, GlobalInWui.getInstance()));
	}
}
