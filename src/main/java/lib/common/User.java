/*
 * The user working with the program. Without a sign-in he belongs to the default user group;
 * a lower group id means more rights, "1" being the administrator.
 */
package lib.common;

public class User {
	private String groupId;

	public User(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	/**
	 * @return true if the user may prolong loans to any date.
	 */
	public boolean mayProlongFreely() {
		return groupId.compareTo("2") <= 0;
	}
}
