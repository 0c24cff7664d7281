/*
 * Stand-in for the framework's UI, written from this project's calls: shows numbers right-aligned.
 */
package de.must.wuic;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class DefaultNumberCellRenderer extends DefaultTableCellRenderer {
	public DefaultNumberCellRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}
}
