/*
 * What a session of the desktop program holds: the reader at the counter and the user.
 */
package lib.common;

import lib.data.DoLeser;

public interface DesktopExtendedSessionResources {
	DoLeser getCurrentReader();

	IdentifiedReader getIdentifiedReader();

	User getCurrentUser();
}
