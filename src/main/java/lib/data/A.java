/*
 * Column names shared by several data objects.
 */
package lib.data;

public class A {
	public static final String LESER_NI = "LeserNi";
}
