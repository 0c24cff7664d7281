/*
 * Stand-in for the framework's string helpers, written from this project's calls.
 */
package de.must.util;

public class StringFunctions {
	/**
	 * Appends a modulo-10 check digit over the digits of the text, weighted 3 and 1 from the right
	 * as in EAN codes; other characters are not weighted.
	 */
	public static String addCheckDigit(String text) {
		int sum = 0;
		int weight = 3;
		for (int i = text.length() - 1; i >= 0; i--) {
			if (Character.isDigit(text.charAt(i))) {
				sum += weight * (text.charAt(i) - '0');
				weight = 4 - weight;
			}
		}
		return text + (10 - sum % 10) % 10;
	}
}
