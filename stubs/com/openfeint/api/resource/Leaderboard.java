// Stand-in for OpenFeint, which is not rebuilt: it keeps what it is handed.
package com.openfeint.api.resource;

public class Leaderboard {
	final String id;

	public Leaderboard(String id) {
		this.id = id;
	}
}
