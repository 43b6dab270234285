/*
 * Fills the static settings XGameAndroid reads at startup, including OpenFeint keys and ad id, and
 * supplies KungFuSoccerScreen as the rendered game.
 */
package com.velledex.kungfusoccer;

import com.velledex.xgame.android.XGameAndroid;
import com.velledex.xgame.GameScreen;

public class KungFuSoccerGame extends XGameAndroid {

	static {
		appName = "Kung Fu Soccer";

		// OpenFeint settings
		appId = "YOUR_OPENFEINT_APP_ID";
		consumerKey = "YOUR_OPENFEINT_CONSUMER_KEY";
		consumerSecret = "YOUR_OPENFEINT_CONSUMER_SECRET";

		// Hardware
		useAccelerometer = false;

		// Advertisement settings
		adId = "YOUR_AD_PUBLISHER_ID";

		// Also passed to OpenFeint as landscape orientation.
		landscape = true;
	}

	@Override
	protected final GameScreen createGame() {
		return new KungFuSoccerScreen(this);
	}

}
