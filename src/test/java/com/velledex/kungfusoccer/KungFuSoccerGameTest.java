/*
 * Runs the Android activity under Robolectric and checks the game through the host's public
 * methods. Before each test, the static counters, lists and flags that the OpenFeint and Heyzap
 * classes fill are reset. A fresh activity is then built, and its layout, banner and
 * KungFuSoccerScreen listener are picked out. Game rules are tested by calling touch() and
 * advance() directly with a fixed 0.01 s step rather than by rendering frames. Tests call idle()
 * to run work queued on the main looper before reading the recorded state.
 */
package com.velledex.kungfusoccer;

import static com.velledex.kungfusoccer.KungFuSoccerScreen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.heyzap.sdk.HeyzapLib;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;
import com.velledex.xgame.android.AdManager;
import com.velledex.xgame.android.XGameAndroid;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class KungFuSoccerGameTest {
	private ActivityController<KungFuSoccerGame> controller;
	private KungFuSoccerGame game;
	private ViewGroup layout;
	private View banner;
	private KungFuSoccerScreen screen;

	@Before
	public void launch() {
		// The host's part: Robolectric can't load libGDX's natives
		GdxNativesLoader.disableNativesLoading = true;
		// The stand-ins' state outlives a test
		OpenFeint.settings = null;
		Achievement.unlockRequests.clear();
		Score.best.clear();
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(KungFuSoccerGame.class).setup();
		game = controller.get();
		layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		// The banner is taken to be the last child added to the layout.
		banner = layout.getChildAt(layout.getChildCount() - 1);
		screen = (KungFuSoccerScreen) game.getApplicationListener();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Kicks, then runs frames until the ball rests
	private void kick(float x, float y) {
		screen.touch(x, y);
		// The cap of 1000 steps is 10 s of game time. A kick at 600 units a second covers the 380
		// units to the goal line in about 0.65 s.
		for (int i = 0; i < 1000 && screen.flying; i++) {
			screen.advance(0.01f);
		}
	}

	@Test
	public void launches() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof KungFuSoccer);
		assertTrue(layout instanceof android.widget.RelativeLayout);
		assertSame(layout.getChildAt(0), layout.findViewById(1));
		assertEquals("Ad", ((TextView) banner).getText().toString());
		assertTrue(banner.getLayoutParams().width > 0);
	}

	@Test
	public void playsARound() {
		// As create() would
		game.initOpenFeint();
		idle();
		// Low goal, wide, low goal, high goal, then the keeper has come down to stop the last
		float[][] shots = {{470, 110}, {470, 300}, {470, 110}, {470, 210}, {470, 110}};
		for (float[] shot : shots) {
			kick(shot[0], shot[1]);
		}
		idle();
		assertEquals(3, screen.goals);
		assertEquals(KICKS_PER_ROUND, screen.kicks);
		assertEquals(Long.valueOf(3), Score.best.get(LEADERBOARD_ID));
		// Three goals send three unlocks, yet only one request arrives, because the host drops
		// repeats.
		assertEquals(List.of(FIRST_GOAL_ID), Achievement.unlockRequests);
		// Ending the round showed the interstitial ad.
		assertTrue(HeyzapLib.showing);

		// While the round is over a touch kicks nothing: it starts a new round
		screen.touch(470, 110);
		idle();
		// The touch dismissed the ad and reset goals and kicks.
		assertFalse(HeyzapLib.showing || screen.flying);
		assertEquals(0, screen.goals + screen.kicks);
	}

	@Test
	public void rules() {
		// The keeper rises: aimed at its top, the shot meets it
		kick(KEEPER_X, screen.keeperY + KEEPER_HEIGHT);
		kick(470, 300);
		assertEquals(2, screen.kicks);
		assertEquals(0, screen.goals);
		assertEquals(SPOT_X, screen.ballX, 0);

		screen.touch(470, 110);
		// 0.1 s moves the ball only about 60 units, so it is still in flight for the next touch.
		screen.advance(0.1f);
		float speedY = screen.ballSpeedY;
		screen.touch(100, 300);
		assertEquals(speedY, screen.ballSpeedY, 0);
	}

	@Test
	public void reachesOpenFeintOnceSignedIn() {
		game.submitScore("board", 7);
		game.unlockAchievement("first");
		idle();
		// Before initOpenFeint(), neither call reaches OpenFeint.
		assertTrue(Score.best.isEmpty() && Achievement.unlockRequests.isEmpty());

		game.initOpenFeint();
		idle();
		OpenFeintSettings settings = OpenFeint.settings;
		assertEquals("Kung Fu Soccer YOUR_OPENFEINT_CONSUMER_KEY YOUR_OPENFEINT_CONSUMER_SECRET YOUR_OPENFEINT_APP_ID",
				settings.name + " " + settings.key + " " + settings.secret + " " + settings.id);
		assertEquals("CloudStorageCompressionStrategyDefault", settings.options.get("SettingCloudStorageCompressionStrategy"));
		assertEquals(0, settings.options.get("RequestedOrientation"));
		game.submitScore("board", 7);
		game.unlockAchievement("first");
		// A repeated unlock of the same id sends no second request.
		game.unlockAchievement("first");
		idle();
		assertEquals(Long.valueOf(7), Score.best.get("board"));
		assertEquals(List.of("first"), Achievement.unlockRequests);

		// A new init starts the local list empty again
		game.initOpenFeint();
		idle();
		assertTrue(XGameAndroid.achievements.isEmpty());
	}

	@Test
	public void showsAds() {
		game.showInterstitialAd();
		idle();
		assertTrue(HeyzapLib.showing);
		assertNull(HeyzapLib.tag);
		game.dismissAd();
		// dismissAd() clears the interstitial. HIDE_AD sets the banner to GONE.
		game.sendAdMessage(AdManager.HIDE_AD);
		idle();
		assertFalse(HeyzapLib.showing);
		assertEquals(View.GONE, banner.getVisibility());
		game.sendAdMessage(AdManager.SHOW_AD);
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void opensDashboardAndUrl() {
		Dashboard.openings = 0;
		game.openDashboard();
		idle();
		// The toast appears before the dashboard opens.
		assertEquals("Connecting to OpenFeint...", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Dashboard.openings);

		game.openUrl("http://localhost/");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/", intent.getDataString());
	}

	@Test
	public void releasesAudio() throws Exception {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Captures the shadow of each MediaPlayer that libGDX creates.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Registering media info lets Robolectric's player accept this data source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/tune.ogg"), new ShadowMediaPlayer.MediaInfo());
		Gdx.audio.newMusic(Gdx.files.absolute("/tune.ogg"));
		game.releaseAudio();
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void lifecycleReachesOpenFeint() {
		OpenFeint.pauses = OpenFeint.resumes = OpenFeint.exits = 0;
		// No second pause: libGDX would wait on a GL thread that never runs here
		controller.pause().resume().destroy();
		assertEquals(1, OpenFeint.pauses);
		assertEquals(1, OpenFeint.resumes);
		assertEquals(1, OpenFeint.exits);
		// Destroying the activity also takes the banner out of the layout.
		assertEquals(-1, layout.indexOfChild(banner));
	}
}
