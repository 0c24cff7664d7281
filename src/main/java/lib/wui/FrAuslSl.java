/*
 * The loan at the counter in its own window.
 */
package lib.wui;

import java.awt.Frame;

public class FrAuslSl {
	public static void open(Frame owner, final boolean bypassUserIdentification) {
		new FrCounter(owner, o -> new AusleiheTabInlay(o, () -> bypassUserIdentification, GlobalInWui.getInstance()));
	}
}
