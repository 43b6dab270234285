// Stand-in for Heyzap, not rebuilt: it keeps what it is handed.
package com.heyzap.sdk;

import android.content.Context;

public class HeyzapLib {
	public static boolean showing;
	public static String tag;

	public static void checkin(Context context) {
		checkin(context, null);
	}

	public static void checkin(Context context, String tag) {
		HeyzapLib.tag = tag;
		showing = true;
	}

	public static void load(Context context, boolean show) {
		showing = show;
	}
}
