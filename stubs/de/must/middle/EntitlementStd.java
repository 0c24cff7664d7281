/*
 * Stand-in for the framework's entitlement, written from this project's calls: the level a user
 * may reach; items needing a higher level are not offered.
 */
package de.must.middle;

public abstract class EntitlementStd {
	protected abstract int getLevel();

	public boolean isEntitled(int level) {
		return level <= getLevel();
	}
}
