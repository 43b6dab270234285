// Stand-in for OpenFeint, not rebuilt: it keeps what it is handed.
package com.openfeint.api.ui;

public class Dashboard {
	public static int openings;

	public static void open() {
		openings++;
	}
}
