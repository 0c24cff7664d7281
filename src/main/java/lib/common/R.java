/*
 * The texts of the user interface, from the German texts bundle; a key the bundle lacks shows as
 * the key itself with spaces for underscores.
 */
package lib.common;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class R {
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("lib.common.Texts");

	public static String getString(String key) {
		try {
			return BUNDLE.getString(key);
		} catch (MissingResourceException ex) {
			return key.replace('_', ' ');
		}
	}
}
