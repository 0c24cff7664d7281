/*
 * Stand-in for the framework's help access, written from this project's calls: a help topic is a
 * web address shown by the browser stand-in.
 */
package de.must.util;

public class Help {
	public static void showTopic(String topic) {
		Browser.visitURL(topic);
	}
}
