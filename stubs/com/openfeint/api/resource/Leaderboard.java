// Stand-in for OpenFeint, not rebuilt: it keeps what it is handed.
package com.openfeint.api.resource;

public class Leaderboard {
	final String id;

	public Leaderboard(String id) {
		this.id = id;
	}
}
