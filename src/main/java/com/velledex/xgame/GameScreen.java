package com.velledex.xgame;

import com.badlogic.gdx.ApplicationListener;

// A libGDX game, built with the PlatformServices that it calls
public abstract class GameScreen implements ApplicationListener {
	/**
	 * Set once at construction and never replaced.
	 */
	protected final PlatformServices platform;

	public GameScreen(PlatformServices platform) {
		this.platform = platform;
	}
}
