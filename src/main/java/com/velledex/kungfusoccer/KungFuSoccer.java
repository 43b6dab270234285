/*
 * Application subclass that starts ACRA crash reporting when the app process is created.
 */
package com.velledex.kungfusoccer;

import android.app.Application;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "", mailTo = "YOUR_CRASH_REPORT_EMAIL")
public class KungFuSoccer extends Application {

	@Override
	public void onCreate() {
		// Runs before super.onCreate, ahead of startup work.
		ACRA.init(this);
		super.onCreate();
	}

}
