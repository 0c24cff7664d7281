/*
 * Window of the weekdays the library opens regularly (1 Monday to 7 Sunday).
 */
package lib.wui;

import de.must.wuic.AbstractDataListFrame;

import java.awt.Frame;

import lib.data.DoOpnReg;

public class FrOpnReg extends AbstractDataListFrame {
	public FrOpnReg(Frame owner) {
		setInlay(TableListInlay.create(this, "Regelmaessige_Oeffnungstage", DoOpnReg::new, "Wochentag", "Zeiten"));
		setLocationRelativeTo(owner);
	}
}
