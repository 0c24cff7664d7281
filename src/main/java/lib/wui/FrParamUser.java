/*
 * The user's own settings, kept in the property file of the user data folder.
 */
package lib.wui;

import java.awt.Frame;

import lib.common.Global;
import lib.common.Parameter;
import lib.common.ParametersFromPropertyFiles;

public class FrParamUser extends ParamEditor {
	public FrParamUser(Frame owner) {
		super(owner, "Persoenliche_Einstellungen", Global.getInstance().getParametersFromPropertyFiles(),
				ParametersFromPropertyFiles.FONT_SIZE, Parameter.GUI_LANGUAGE,
				Parameter.SOUND_FILE_GOOD_NBR, Parameter.LOUDNESS_FILE_GOOD_NBR,
				Parameter.SOUND_FILE_BAD_NBR, Parameter.LOUDNESS_FILE_BAD_NBR,
				Parameter.SOUND_FILE_DELAYES, Parameter.LOUDNESS_FILE_DELAYED,
				Parameter.SOUND_FILE_BEILAGN, Parameter.LOUDNESS_FILE_BEILAGEN,
				Parameter.SOUND_FILE_OTHER, Parameter.LOUDNESS_FILE_OTHER,
				ParametersFromPropertyFiles.JDB_HOST, ParametersFromPropertyFiles.JDB_DIR);
	}

	/**
	 * @return true when the saved values changed the font size or the language.
	 */
	public boolean isGUIchanged() {
		return changedKeys.contains(ParametersFromPropertyFiles.FONT_SIZE.getKey())
				|| changedKeys.contains(Parameter.GUI_LANGUAGE.getKey());
	}
}
