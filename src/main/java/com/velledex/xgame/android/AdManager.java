package com.velledex.xgame.android;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows the banner at the top centre of the game's layout. No ad network is built in: the banner
 * is a plain placeholder that reads "Ad".
 */
public class AdManager {
	// Codes that games send through sendAdMessage
	public static final int HIDE_AD = 0;
	public static final int SHOW_AD = 1;

	public final TextView adView;
	private final RelativeLayout layout;

	/**
	 * new Handler() binds to the looper of the constructing thread, so messages sent from another
	 * thread change the view there.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any other code is ignored.
			if (msg.what == HIDE_AD || msg.what == SHOW_AD) {
				adView.setVisibility(msg.what == SHOW_AD ? View.VISIBLE : View.GONE);
			}
		}
	};

	public AdManager(XGameAndroid activity, RelativeLayout layout, String adId, int adSize) {
		this.layout = layout;
		adView = new TextView(activity);
		adView.setText("Ad");
		adView.setTextColor(Color.WHITE);
		adView.setBackgroundColor(Color.rgb(40, 60, 140));
		adView.setGravity(Gravity.CENTER);
		// A banner's proportions are 320x50
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adSize, adSize * 50 / 320);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(adView, params);
	}

	public Handler getHandler() {
		return handler;
	}

	public void destroy() {
		layout.removeView(adView);
	}
}
