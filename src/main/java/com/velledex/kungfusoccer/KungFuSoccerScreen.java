/*
 * Plays rounds of penalty kicks in a fixed 480x320 camera space. Each frame, render() converts a
 * new touch to camera units and passes it to touch(). It then calls advance(), which moves the
 * keeper and any flying ball. When a kick ends, endKick() scores it, puts the ball back on the
 * spot and closes the round once KICKS_PER_ROUND kicks are taken. The package-private fields hold
 * the whole game state between these calls, so tests can call touch() and advance() directly.
 * Goals, scores and ads go out through the platform the screen was built with.
 */
package com.velledex.kungfusoccer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector3;
import com.velledex.xgame.GameScreen;
import com.velledex.xgame.PlatformServices;

/**
 * Rounds of five penalty kicks against a keeper that moves up and down between the posts.
 */
public class KungFuSoccerScreen extends GameScreen {
	// OpenFeint settings
	static final String LEADERBOARD_ID = "YOUR_OPENFEINT_LEADERBOARD_ID";
	static final String FIRST_GOAL_ID = "YOUR_OPENFEINT_FIRST_GOAL_ACHIEVEMENT_ID";

	// The field, in the camera's units
	static final float WIDTH = 480, HEIGHT = 320, SPOT_X = 80, SPOT_Y = 160, BALL_RADIUS = 6, BALL_SPEED = 600;
	static final float GOAL_LINE = 460, GOAL_BOTTOM = 100, GOAL_TOP = 220;
	/**
	 * The keeper's bottom moves between 100 and 180 (GOAL_TOP minus KEEPER_HEIGHT). It starts at
	 * (100 + 220 - 40) / 2 = 140, so at 40 units a second a crossing takes 2 s.
	 */
	static final float KEEPER_X = 440, KEEPER_WIDTH = 12, KEEPER_HEIGHT = 40, KEEPER_SPEED = 40;
	static final int KICKS_PER_ROUND = 5;

	float ballX = SPOT_X, ballY = SPOT_Y, ballSpeedX, ballSpeedY;
	/**
	 * flying stays true from a kick until endKick(). While roundOver is set, touches reset the
	 * round instead of kicking.
	 */
	boolean flying, roundOver;
	// The keeper's bottom, and its way (1 up, -1 down)
	float keeperY = (GOAL_BOTTOM + GOAL_TOP - KEEPER_HEIGHT) / 2;
	int keeperDirection = 1, goals, kicks;

	private OrthographicCamera camera;
	private ShapeRenderer shapes;
	private SpriteBatch batch;
	private BitmapFont font;

	public KungFuSoccerScreen(PlatformServices platform) {
		super(platform);
	}

	@Override
	public void create() {
		platform.initOpenFeint();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, WIDTH, HEIGHT);
		shapes = new ShapeRenderer();
		batch = new SpriteBatch();
		font = new BitmapFont();
	}

	/** A touch on the field kicks the resting ball toward it, or starts a new round. */
	void touch(float x, float y) {
		if (roundOver) {
			platform.dismissAd();
			goals = kicks = 0;
			roundOver = false;
			return;
		}
		// For example, a touch at (470, 110) gives dx 390, dy -50 and length about 393.2, so the
		// ball moves at about (595, -76) units per second.
		float dx = x - SPOT_X, dy = y - SPOT_Y, length = (float) Math.sqrt(dx * dx + dy * dy);
		// A touch during flight is ignored, so a kick's direction is fixed. Length 0, a touch on
		// the spot itself, is skipped to avoid dividing by zero.
		if (!flying && length > 0) {
			ballSpeedX = dx / length * BALL_SPEED;
			ballSpeedY = dy / length * BALL_SPEED;
			flying = true;
		}
	}

	/** Moves the keeper and the ball on by delta seconds. */
	void advance(float delta) {
		keeperY += keeperDirection * KEEPER_SPEED * delta;
		if (keeperY <= GOAL_BOTTOM || keeperY >= GOAL_TOP - KEEPER_HEIGHT) {
			// Clamping before turning keeps a long frame from leaving the keeper outside the
			// mouth. It stops on the bound and reverses.
			keeperY = Math.max(GOAL_BOTTOM, Math.min(GOAL_TOP - KEEPER_HEIGHT, keeperY));
			keeperDirection = -keeperDirection;
		}
		if (!flying) {
			return;
		}
		ballX += ballSpeedX * delta;
		ballY += ballSpeedY * delta;
		// The ball's bounding square is tested against the keeper box first. The keeper spans x
		// 440 to 452, which lies short of the goal line, so a save is found before the ball could
		// count as a goal.
		if (ballX + BALL_RADIUS >= KEEPER_X && ballX - BALL_RADIUS <= KEEPER_X + KEEPER_WIDTH
				&& ballY + BALL_RADIUS >= keeperY && ballY - BALL_RADIUS <= keeperY + KEEPER_HEIGHT) {
			endKick(false);
		} else if (ballX >= GOAL_LINE) {
			// A goal is judged on the ball's centre, strictly between the posts, in the first
			// frame it reaches x 460. Because that branch catches the ball first, no test for
			// ballX beyond WIDTH is needed.
			endKick(ballY > GOAL_BOTTOM && ballY < GOAL_TOP);
		} else if (ballX < 0 || ballY < 0 || ballY > HEIGHT) {
			endKick(false);
		}
	}

	private void endKick(boolean goal) {
		flying = false;
		ballX = SPOT_X;
		ballY = SPOT_Y;
		kicks++;
		if (goal) {
			goals++;
			// This is sent on every goal. The playsARound test expects only one request to reach
			// OpenFeint after three goals.
			platform.unlockAchievement(FIRST_GOAL_ID);
		}
		// kicks cannot pass the limit, because touch() starts no kick while roundOver is set.
		if (kicks == KICKS_PER_ROUND) {
			roundOver = true;
			platform.submitScore(LEADERBOARD_ID, goals);
			platform.showInterstitialAd();
		}
	}

	@Override
	public void render() {
		if (Gdx.input.justTouched()) {
			Vector3 point = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
			// Flips screen y, which runs downward, and scales the point into the 480x320 camera
			// space.
			camera.unproject(point);
			touch(point.x, point.y);
		}
		// Runs even after a round ends, so the keeper keeps moving.
		advance(Gdx.graphics.getDeltaTime());

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		camera.update();
		shapes.setProjectionMatrix(camera.combined);
		shapes.begin(ShapeType.Filled);
		shapes.setColor(0.1f, 0.45f, 0.15f, 1);
		shapes.rect(0, 0, WIDTH, HEIGHT);
		shapes.setColor(Color.WHITE);
		shapes.rect(GOAL_LINE, GOAL_BOTTOM, WIDTH - GOAL_LINE, GOAL_TOP - GOAL_BOTTOM);
		shapes.setColor(Color.YELLOW);
		shapes.rect(KEEPER_X, keeperY, KEEPER_WIDTH, KEEPER_HEIGHT);
		shapes.setColor(Color.RED);
		shapes.rect(SPOT_X - 30, SPOT_Y - 20, 16, 40);
		shapes.setColor(Color.ORANGE);
		shapes.circle(ballX, ballY, BALL_RADIUS);
		// Text is drawn in a second pass after shapes.end(), since libGDX lets only one of
		// ShapeRenderer and SpriteBatch be between begin and end at a time.
		shapes.end();

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		font.draw(batch, "Goals " + goals + "  Kicks " + kicks + "/" + KICKS_PER_ROUND, 10, HEIGHT - 10);
		if (roundOver) {
			font.draw(batch, "Round over: touch to play again", 10, HEIGHT - 30);
		}
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		shapes.dispose();
		batch.dispose();
		font.dispose();
	}
}
