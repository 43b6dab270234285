package com.velledex.xgame.android;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.heyzap.sdk.HeyzapLib;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;
import com.velledex.xgame.GameScreen;
import com.velledex.xgame.PlatformServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Game-facing platform calls are turned into Messages with codes 0 to 5. Each code is handled on
 * the thread that owns messageHandler. Settings come from static fields that a subclass assigns
 * before its first instance exists.
 */
public abstract class XGameAndroid extends AndroidApplication implements PlatformServices {
	protected static String appName;
	protected static String appId;
	protected static String consumerKey;
	protected static String consumerSecret;

	private static List pendingList = null;

	/**
	 * This list stays null until code 5 runs with a non-null appId. Code 1 relies on it having
	 * been created.
	 */
	public static List achievements = null;


	// Is a landscape orientation forced?
	protected static boolean landscape = false;

	// Is the accelerometer used?
	protected static boolean useAccelerometer = false;

	// Id used for advertisements
	protected static String adId = null;

	private AdManager adManager;

	private static int sessionCounter = 0;

	private static String pendingName = null;

	// Handler that runs the requests on the UI thread
	private MessageHandler messageHandler = new MessageHandler(this);
	// The view where the game is rendered
	private View gameView;

	/**
	 * Creates the game rendered by this activity.
	 */
	protected abstract GameScreen createGame();
	/** A Handler allows to send and process Messages and Runnables for a thread */
	private final class MessageHandler extends Handler {
		private XGameAndroid owner = null;

		public MessageHandler(XGameAndroid o) {
			this.owner = o;
		}
		@Override
		public final void handleMessage(Message msg) {
			try {
				/** Useful shorter references */
				Bundle data = msg.getData();
				// Codes: 0 score, 1 achievement, 2 show ad, 3 dashboard, 4 dismiss ad, 5 OpenFeint
				// init. Any exception in a branch is logged below.
				switch (msg.what) {

				case 0:
					/** Submit score to OpenFeint */
					String id = data.getString("id");
					long value = data.getLong("value");
					Leaderboard l = new Leaderboard(id);
					Score s = new Score(value, null);
					s.submitTo(l, new Score.SubmitToCB() {
						@Override
						public void onSuccess(boolean newHighScore) {
						}
					});
					break;
				case 1:
					/** Unlock achievement on OpenFeint */
					id = data.getString("id");
					boolean justUnlocked = true;
					Achievement achievement;

					// Achievements are also tracked in a local list. An id already flagged here
					// skips the unlock request.
					Iterator it = achievements.iterator();
					// go through the known achievements
					while (it.hasNext()) {
						achievement = (Achievement)it.next();
						if (achievement.resourceID().compareTo(id) == 0) {
							// element found
							if (achievement.isUnlocked) {
								// Already unlocked, nothing to do
								justUnlocked = false;
							} else {
								achievement.isUnlocked = true;
							}
							break;
						}
					}

					if (justUnlocked) {
						achievement = new Achievement(id);
						achievements.add(achievement);
						achievement.unlock(new Achievement.UnlockCB() {
							@Override
							public void onSuccess(boolean newUnlock) {
							}
						});
					}
					break;
				case 2:
					// Show Ad

					String tag = data.getString("msg");
					// Without a tag, use the default call
					if (tag == null) {
						HeyzapLib.checkin(owner);
					} else {
						HeyzapLib.checkin(owner, tag);
					}
					break;
				case 3:

					// Without an appId, OpenFeint was never initialized, so the dashboard is not
					// opened.
					if (appId != null) {
						Toast toast = Toast.makeText(XGameAndroid.this, "Connecting to OpenFeint...", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
						toast.show();
						// Show the OpenFeint Dashboard
						Dashboard.open();
					}
					break;
				case 4:
					HeyzapLib.load(owner, false);
					break;
				case 5:
					// Initialize OpenFeint
					if (appId != null) {
						Map<String, Object> options = new HashMap<String, Object>();
						options.put("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault");

						if (landscape) {
							// This is added only when landscape is forced; otherwise the option is
							// left out entirely.
							options.put("RequestedOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}

						OpenFeintSettings settings = new OpenFeintSettings(appName, consumerKey, consumerSecret, appId, options);
						// The list is reset on every init, so local unlock tracking starts empty
						// again.
						achievements = new ArrayList();
						OpenFeint.initialize(owner, settings, new OpenFeintDelegate() {
						});
					}
					break;
				default:
					assert(false);
				} // end switch
			} // end try
			catch (Exception e) {
				Log.e("XGameAndroid", "Request " + msg.what + " failed", e);
			}// end catch
		}// end handleMessage
	}// end MessageHandler



	@Override
	public final void releaseAudio() {
		audio.dispose();
	}

	@Override
	public final void initOpenFeint() {
		// Only the code is needed; no bundle is attached.
		Message msg = new Message();
		msg.what = 5;
		messageHandler.sendMessage(msg);
	}

	@Override
	public final void showInterstitialAd() {
		Bundle data = new Bundle();
		Message msg = new Message();
		// A null tag makes case 2 take the call without a tag.
		data.putString("msg", null);
		msg.what = 2;
		msg.setData(data);
		messageHandler.sendMessage(msg);
	}

	@Override
	public final void dismissAd() {
		Message msg = new Message();
		msg.what = 4;
		messageHandler.sendMessage(msg);
	}

	@Override
	public final void openDashboard() {
		Bundle data = new Bundle();
		Message msg = new Message();
		msg.what = 3;
		msg.setData(data);
		messageHandler.sendMessage(msg);
	}

	@Override
	public final void submitScore(String id, long value) {
		// Only send score to OpenFeint if an user is logged
		if (OpenFeint.isUserLoggedIn()) {
			// Cache id and value first
			Bundle data = new Bundle();
			data.putString("id", id);
			data.putLong("value", value);
			// Create the message, passing the bundle built above
			Message msg = new Message();
			msg.what = 0;
			msg.setData(data);
			messageHandler.sendMessage(msg);
		}
	}

	@Override
	public final void unlockAchievement(String id) {
		if (OpenFeint.isUserLoggedIn()) {
			// Cache id
			Bundle data = new Bundle();
			data.putString("id", id);
			// Create the message, passing the bundle built above
			Message msg = new Message();
			msg.what = 1;
			msg.setData(data);
			messageHandler.sendMessage(msg);
		}

	}

	@Override
	public final String getLoadingText() {
		return "Loading";
	}

	@Override
	public final void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	@Override
	public final void sendAdMessage(int what) {
		if (this.adManager != null) {
			// The code is forwarded unchanged to the ad manager's own handler. It is ignored when
			// no ad id was configured.
			this.adManager.getHandler().sendEmptyMessage(what);
		}

	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		// Call to the AndroidApplication
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);

		// Indicate that the window of the application will be full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// Window features must be requested before setContentView, which is called at the end of
		// this method.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// This is the hook which will connect the game with Android, a drawing canvas is created
		// behind the scene
		AndroidApplicationConfiguration configCanvas = new AndroidApplicationConfiguration();
		configCanvas.useAccelerometer = useAccelerometer;
		configCanvas.touchSleepTime = 0;
		configCanvas.numSamples = 0;
		configCanvas.useGL20 = false;
		configCanvas.useCompass = false;
		configCanvas.useWakelock = false;
		this.gameView = initializeForView(createGame(), configCanvas);
		gameView.setId(1);

		// If an ad id was set, then set the AdManager to control it
		if (adId != null) {
			AdConfig adConfig = new AdConfig();
			adConfig.firstKeyword = "game";
			adConfig.secondKeyword = "tv";
			adConfig.thirdKeyword = "free";
			adConfig.fourthKeyword = "online";

			int width = getResources().getDisplayMetrics().widthPixels;
			int height = getResources().getDisplayMetrics().heightPixels;

			// The ad is sized by the shorter side, e.g. an 800x480 screen gives 480.
			int adSize = height < width ? height : width;

			this.adManager = new AdManager(this, layout, adId, adSize);
		}

		// Add the game's view to the layout
		layout.addView(gameView);
		// Bring the ad's view to the front
		if (this.adManager != null) {
			// The ad view is raised after the game view is added, so the ad draws above the game.
			this.adManager.adView.bringToFront();
		}

		// Main view...
		setContentView(layout);

	}

	@Override
	public void onDestroy() {
		if (adManager != null) {
			this.adManager.destroy();
		}
		// The OpenFeint lifecycle calls are made only when a consumer key was configured. The same
		// check is used in onPause and onResume.
		if (consumerKey != null) {
			OpenFeint.onExit();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (consumerKey != null) {
			OpenFeint.onPause();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		if (consumerKey != null) {
			OpenFeint.onResume();
		}
	}
}
