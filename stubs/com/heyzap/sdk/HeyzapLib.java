// Stand-in for Heyzap, not rebuilt: it keeps what it is handed.
package com.heyzap.sdk;

import android.content.Context;

public class HeyzapLib {
	public static boolean showing;
	public static String tag;

	public static void a(Context context) {
		a(context, (String) null);
	}

	public static void a(Context context, String tag) {
		HeyzapLib.tag = tag;
		showing = true;
	}

	public static void a(Context context, boolean show) {
		showing = show;
	}
}
