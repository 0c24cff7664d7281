/*
 * The basic parameters: how this installation is used, catalogued and shown.
 */
package lib.wui;

import java.awt.Frame;

import lib.common.Parameter;

public class FrParamBas extends ParamEditor {
	public FrParamBas(Frame owner) {
		super(owner, "Basis-Parameter", Parameter.getInstance(), Parameter.USAGE, Parameter.SYSTEMID_CONCEPT,
				Parameter.SIGNATUR_FELDZAHL, Parameter.BUCHUNGZEICHEN_FIX, Parameter.DIGITAL_MEDIA_KEY_LENGTH,
				Parameter.MULTIPLE_TAB_FRAME, Parameter.TOOLBAR_TYPE, Parameter.MAIL_SERVER, Parameter.NEWS_URL,
				Parameter.SUPPRESS_NEWS_PERMANENTLY);
	}
}
