/*
 * Draws the book-spine labels; its name keys the printer chosen for them in the print settings.
 */
package lib.common;

public class LabelDrawer {
}
