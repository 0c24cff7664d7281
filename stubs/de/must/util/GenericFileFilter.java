/*
 * Stand-in for the framework's file filter, written from this project's calls: a file chooser shows
 * folders and the files ending in one of the given extensions.
 */
package de.must.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class GenericFileFilter extends FileFilter {
	private final String[] extensions;

	public GenericFileFilter(String[] extensions) {
		this.extensions = extensions;
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName().toLowerCase();
		for (String extension : extensions) {
			if (name.endsWith((extension.startsWith(".") ? "" : ".") + extension.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription() {
		return String.join(", ", extensions);
	}
}
