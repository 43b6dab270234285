package com.velledex.kungfusoccer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.acra.ErrorReporter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// ACRA sets up once a process: this class runs in a JVM of its own (pom.xml)
@RunWith(RobolectricTestRunner.class)
public class KungFuSoccerTest {
	@Test
	public void reportsCrashes() throws Exception {
		// The cast holds only if ACRA has installed its reporter as the default handler.
		ErrorReporter reporter = (ErrorReporter) Thread.getDefaultUncaughtExceptionHandler();
		reporter.handleException(new IllegalStateException("kick failed"));
		// ACRA sends from a thread of its own
		Intent sent = null;
		// Polls up to 100 times at 50 ms each, five seconds in all.
		for (int i = 0; i < 100 && sent == null; i++) {
			Thread.sleep(50);
			sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: kick failed"));
	}
}
