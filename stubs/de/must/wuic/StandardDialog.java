/*
 * Stand-in for the framework's UI, written from this project's calls: the standard questions and notes. Answers queued in
 * "answers" are taken instead of asking, so that runs without a user can answer.
 */
package de.must.wuic;

import java.awt.Component;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JOptionPane;

public class StandardDialog {
	public static final ConcurrentLinkedQueue<Object> answers = new ConcurrentLinkedQueue<Object>();

	public static boolean generalConfirme(Component owner, String[] lines) {
		return generalConfirme(owner, null, lines);
	}

	public static boolean generalConfirme(Component owner, String title, String[] lines) {
		if (!answers.isEmpty()) {
			return (Boolean) answers.poll();
		}
		return JOptionPane.showConfirmDialog(owner, lines, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	public static void presentText(Component owner, String[] lines) {
		presentText(owner, lines, null);
	}

	public static void presentText(Component owner, String[] lines, String title) {
		if (!answers.isEmpty()) {
			answers.poll();
			return;
		}
		JOptionPane.showMessageDialog(owner, lines, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public static String getStringInput(Component owner, String question) {
		if (!answers.isEmpty()) {
			return (String) answers.poll();
		}
		return JOptionPane.showInputDialog(owner, question);
	}
}
