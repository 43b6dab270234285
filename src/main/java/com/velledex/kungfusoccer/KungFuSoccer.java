package com.velledex.kungfusoccer;

import android.app.Application;

import org.acra.ACRA;

public class KungFuSoccer extends Application {

	@Override
	public void onCreate() {
		// Crash reporting is set up before the rest of start-up runs, so failures during
		// super.onCreate are also reported.
		ACRA.init(this);
		super.onCreate();
	}

}
