/*
 * Stand-in for the RFID reader device, which this edition does not offer: no device is attached,
 * so it is never open.
 */
package lib.common;

public class RfidController {
	public boolean isOpen() {
		return false;
	}
}
