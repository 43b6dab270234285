// Stand-in for OpenFeint, not rebuilt: it keeps what it is handed.
package com.openfeint.api;

import android.content.Context;

public class OpenFeint {
	public static OpenFeintSettings settings;
	public static int pauses, resumes, exits;

	public static void initialize(Context context, OpenFeintSettings settings, OpenFeintDelegate delegate) {
		OpenFeint.settings = settings;
	}

	public static boolean isUserLoggedIn() {
		return settings != null;
	}

	public static void onPause() {
		pauses++;
	}

	public static void onResume() {
		resumes++;
	}

	public static void onExit() {
		exits++;
	}
}
