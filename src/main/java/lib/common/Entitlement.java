/*
 * What a user may do: the lower his group id, the higher the level he reaches; group 1 reaches
 * every level.
 */
package lib.common;

import de.must.middle.EntitlementStd;

public class Entitlement extends EntitlementStd {
	private User user;

	public Entitlement(User user) {
		this.user = user;
	}

	protected int getLevel() {
		String groupId = user.getGroupId();
		return groupId.length() > 0 && Character.isDigit(groupId.charAt(0)) ? 10 - (groupId.charAt(0) - '0') : 0;
	}
}
