/*
 * Stand-in for the framework's UI, written from this project's calls: the UI font, images and texts of the program.
 */
package de.must.wuic;

import java.awt.Font;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class GlobalInWuicStd {
	private static ResourceBundle appResources;
	private static final Map<String, String> translations = new HashMap<String, String>();
	static {
		translations.put("TEXT_ENTRIES", "Einträge");
		translations.put("TEXT_DB_BACKUP", "Datenbank sichern");
		translations.put("TEXT_RESTORE_DB", "Datenbank wiederherstellen");
		translations.put("TEXT_TERM_REPLACEMENT", "Begriffsersetzung");
		translations.put("TEXT_NEW", "Neu");
		translations.put("TEXT_PROPERTIES", "Eigenschaften");
		translations.put("TEXT_COPY", "Kopieren");
		translations.put("TEXT_DELETE", "Löschen");
		translations.put("TEXT_SAVE", "Speichern");
		translations.put("TEXT_CANCEL", "Abbrechen");
		translations.put("TEXT_NOTHING_FOUND", "Nichts gefunden");
	}

	public static void setAppResources(ResourceBundle resources) {
		appResources = resources;
	}

	private static String fallback(String key) {
		return key.replace('_', ' ');
	}

	public static String getAppResStr(String key) {
		try {
			return appResources.getString(key);
		} catch (MissingResourceException | NullPointerException ex) {
			return fallback(key);
		}
	}

	public static String getTranslation(String key) {
		String text = translations.get(key);
		return text != null ? text : fallback(key);
	}

	public static ImageIcon getImageIcon(String name) {
		URL url = name == null ? null : GlobalInWuicStd.class.getResource("/images/" + name);
		return url == null ? null : new ImageIcon(url);
	}

	public static void setUIFont(Font font) {
		Enumeration<Object> keys = UIManager.getDefaults().keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			if (UIManager.get(key) instanceof FontUIResource) {
				UIManager.put(key, new FontUIResource(font));
			}
		}
	}
}
