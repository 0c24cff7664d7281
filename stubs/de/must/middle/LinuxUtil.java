/*
 * Stand-in for the framework's Linux helpers, written from this project's calls: a PDF opens
 * through java.awt.Desktop or xdg-open; where neither works its path is logged.
 */
package de.must.middle;

import de.must.io.Logger;

import java.awt.Desktop;
import java.io.File;

public class LinuxUtil {
	public static void openPDF(String path) {
		File file = new File(path);
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
				Desktop.getDesktop().open(file);
			} else {
				new ProcessBuilder("xdg-open", file.getPath()).start();
			}
		} catch (Exception ex) {
			Logger.getInstance().warn(LinuxUtil.class, "No PDF viewer for " + file.getAbsolutePath() + ": " + ex);
		}
	}
}
