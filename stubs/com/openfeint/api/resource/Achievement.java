// Stand-in for OpenFeint, not rebuilt: it keeps what it is handed.
package com.openfeint.api.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * Records unlocks locally and calls back at once, whereas OpenFeint's own class contacts its
 * server.
 */
public class Achievement {
	public static final List<String> unlockRequests = new ArrayList<String>();

	public interface UnlockCB {
		void onSuccess(boolean newUnlock);
	}

	private final String id;
	public boolean isUnlocked;

	public Achievement(String id) {
		this.id = id;
	}

	public String resourceID() {
		return id;
	}

	public void unlock(UnlockCB cb) {
		boolean newUnlock = !unlockRequests.contains(id);
		unlockRequests.add(id);
		isUnlocked = true;
		cb.onSuccess(newUnlock);
	}
}
