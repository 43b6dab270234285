package com.velledex.xgame;

// What a game calls on its platform
public interface PlatformServices {
	void releaseAudio();
	void initOpenFeint();
	void showInterstitialAd();
	void dismissAd();
	void openDashboard();
	/**
	 * This is a long, though the soccer screen passes an int count.
	 */
	void submitScore(String id, long value);
	void unlockAchievement(String id);
	String getLoadingText();
	void openUrl(String url);
	void sendAdMessage(int what);
}
