package com.velledex.xgame.android;

// Keywords that describe the game to an ad network
public class AdConfig {
	/**
	 * Each field stays null until assigned, and nothing here checks it.
	 */
	public String firstKeyword;
	public String secondKeyword;
	public String thirdKeyword;
	public String fourthKeyword;
}
