/*
 * Stand-in for the framework's browser access, written from this project's calls: the address opens
 * through java.awt.Desktop or xdg-open; where neither works it is logged.
 */
package de.must.util;

import de.must.io.Logger;

import java.awt.Desktop;
import java.net.URI;

public class Browser {
	public static void visitURL(String url) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			} else {
				new ProcessBuilder("xdg-open", url).start();
			}
		} catch (Exception ex) {
			Logger.getInstance().warn(Browser.class, "No browser for " + url + ": " + ex);
		}
	}
}
