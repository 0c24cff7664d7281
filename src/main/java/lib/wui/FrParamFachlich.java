/*
 * The application parameters: lending rules and reader defaults.
 */
package lib.wui;

import java.awt.Frame;

import lib.common.Parameter;

public class FrParamFachlich extends ParamEditor {
	public FrParamFachlich(Frame owner) {
		// Hands ParamEditor the title key, the Parameter singleton as the store, and the
		// parameters to edit, in the order listed.
		super(owner, "Anwendungsparameter", Parameter.getInstance(), Parameter.PROLONGATION_MAX_AMOUNT,
				Parameter.SHOW_PROLONG, Parameter.DUE_DAYS_CAUSING_NO_LOAN, Parameter.RETURN_PREFERENCE,
				Parameter.SCHULJAHRESENDE, Parameter.DEFAULT_USER_GROUP, Parameter.USER_SELECTION_TYPE,
				Parameter.AUSWEIS_RUECKSEITE, Parameter.ANTOLIN, Parameter.BACKUP_REMINDER_DAYS);
	}
}
