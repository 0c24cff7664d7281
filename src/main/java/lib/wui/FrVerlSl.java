/*
 * The prolongation at the counter in its own window.
 */
package lib.wui;

import java.awt.Frame;

public class FrVerlSl {
	public static void open(Frame owner) {
		new FrCounter(owner, o -> new VerlaengerungTabInlay(o, GlobalInWui.getInstance()));
	}
}
