/*
 * The licence of this edition: freeware, no key is read or needed.
 */
package lib.common;

public class ApplLicence {
	public static String getLicenceDescription() {
		return "Freeware";
	}
}
