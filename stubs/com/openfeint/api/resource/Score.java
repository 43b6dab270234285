// Stand-in for OpenFeint, not rebuilt: it keeps what it is handed.
package com.openfeint.api.resource;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each board's best score locally and calls back at once, whereas OpenFeint's own class
 * submits to its server.
 */
public class Score {
	public static final Map<String, Long> best = new HashMap<String, Long>();

	public interface SubmitToCB {
		void onSuccess(boolean newHighScore);
	}

	private final long value;

	public Score(long value, String displayText) {
		this.value = value;
	}

	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		Long old = best.get(leaderboard.id);
		boolean newBest = old == null || value > old;
		if (newBest) {
			best.put(leaderboard.id, value);
		}
		cb.onSuccess(newBest);
	}
}
