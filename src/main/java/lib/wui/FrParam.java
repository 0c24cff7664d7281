/*
 * The administrator parameters: label printing, printer adjustment, barcode counter, import and
 * export files.
 */
package lib.wui;

import java.awt.Frame;

import lib.common.Parameter;

public class FrParam extends ParamEditor {
	public FrParam(Frame owner) {
		super(owner, "Administrator-Parameter", Parameter.getInstance(), Parameter.BRE_FORM, Parameter.BRE_LEFT_M,
				Parameter.BRE_SIZE_1, Parameter.BRE_SIZE_2, Parameter.BRE_SIZE_3, Parameter.CENTER_BOOK_LABEL,
				Parameter.BUFFERED_LABEL_PRINT, Parameter.PRINTER_ADJUSTMENT_X, Parameter.PRINTER_ADJUSTMENT_Y,
				Parameter.LAST_BARCODE_NUMBER, Parameter.IMPORT_READER, Parameter.MAB2_EXPORT_OUTPUT_FILE_NAME);
	}
}
