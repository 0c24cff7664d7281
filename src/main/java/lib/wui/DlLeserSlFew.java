/*
 * The short reader choice: asks for a part of the name or card id and lists only the readers
 * matching it.
 */
package lib.wui;

import de.must.wuic.StandardDialog;

import java.awt.Frame;
import java.util.Objects;

import lib.common.IdentifiedReader;
import lib.common.R;

public class DlLeserSlFew extends DlLeserSl {
	public DlLeserSlFew(Frame owner, IdentifiedReader identifiedReader) {
		super(owner, Objects.toString(StandardDialog.getStringInput(owner, R.getString("Name_oder_Ausweis-Nr.") + ":"), "").trim());
	}
}
