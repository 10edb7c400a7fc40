/*
 * Runs one level from a ready world to death or finish. The constructor builds a World from
 * LevelLoader's map and hooks a listener for sounds and jump records. Each update advances the
 * world only when it is neither paused nor ready, and compares its state with lastState so that
 * game over or a finished level is recorded once in Preferences. present draws the world, then an
 * 800x480 overlay that depends on the state. touchDown makes the hero jump, touchUp presses the
 * overlay's buttons, and stateTime holds the game-over buttons back for one second.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.List;

import troll.dumb.way.to.die.doodlegames.free.objects.Cloud;
import troll.dumb.way.to.die.doodlegames.free.objects.Stars;
import troll.dumb.way.to.die.doodlegames.free.other.Preferences;
import troll.dumb.way.to.die.doodlegames.free.other.Screen;

/**
 * Plays one level. The world starts ready; a tap starts the run, and while running a tap jumps.
 * Records and achievements are kept when the hero dies, jumps and finishes.
 */
public class GameScreen extends Screen implements InputProcessor {

	/** Levels on one page of the level selection. */
	static final int PAGE_SIZE = 18;

	private OrthographicCamera guiCam;
	private SpriteBatch batcher;
	private World world;
	/**
	 * Kept as a field so that touchDown can report a jump the hero made on a tap.
	 */
	private World.WorldListener worldListener;
	private WorldRenderer renderer;
	private Vector3 touchPoint;
	private int level;
	/**
	 * World state seen at the last update; a difference starts onStateChanged once per change.
	 */
	private int lastState;
	/**
	 * Set by recordWin when the level is finished, and read by present to choose how many stars
	 * are drawn bright.
	 */
	private int rating;
	/** Time since the run started, died or finished. */
	private float stateTime;

	/**
	 * Button areas in overlay coordinates, with the origin at the bottom left; the pause button
	 * sits 8 px in from the top right corner (728 + 64 = 792).
	 */
	private Rectangle pauseBounds = new Rectangle(800 - 72, 480 - 72, 64, 64);
	private Rectangle resumeBounds = new Rectangle(400 - 192, 260, 384, 64);
	private Rectangle quitBounds = new Rectangle(400 - 128, 160, 256, 64);
	private Rectangle replayBounds = new Rectangle(130, 40, 128, 128);
	private Rectangle skipBounds = new Rectangle(542, 40, 128, 128);
	/**
	 * Overlaps skipBounds, but the next button is shown and pressed only on a finished level, and
	 * skip only on game over.
	 */
	private Rectangle nextBounds = new Rectangle(542, 72, 192, 64);
	private Rectangle exitBounds = new Rectangle(368, 72, 64, 64);

	public GameScreen(final Game game, int level, List<Cloud> savedClouds) {
		super(game);
		Gdx.input.setInputProcessor(this);
		this.level = level;
		guiCam = new OrthographicCamera(800, 480);
		// Centring the camera at (400, 240) maps the overlay to 0..800 by 0..480.
		guiCam.position.set(800 / 2, 480 / 2, 0);
		batcher = new SpriteBatch();
		touchPoint = new Vector3();

		worldListener = new World.WorldListener() {
			@Override
			public void jump() {
				recordJump(game, world.hero.jumpCount);
			}

			@Override
			public void hit() {
				Assets.playSound(Assets.hitSound);
			}

			@Override
			public void coin() {
				Assets.playSound(Assets.coinSound);
			}

			@Override
			public void win() {
				Assets.playSound(Assets.winSound);
			}
		};
		// The previous screen's clouds are handed on, since playLevel passes world.clouds to the
		// next GameScreen.
		world = new World(worldListener, level, new LevelLoader().load(level), savedClouds);
		renderer = new WorldRenderer(batcher, world);
		// Starting from the world's own state means the first update sees no change.
		lastState = world.state;
	}

	/**
	 * The last level the edition lets the player finish: every level when unlocked, else the last
	 * of the first page that exists.
	 */
	static int lastLevel() {
		// With the level count at 2 in the free edition, min(18, 2) gives 2.
		return Game.UNLOCKED ? LevelLoader.LEVEL_MAX : Math.min(PAGE_SIZE, LevelLoader.LEVEL_MAX);
	}

	/**
	 * One to three stars from the share of the level's stars collected; a level without stars
	 * gives three.
	 */
	static int rating(int stars, int totalStars) {
		// Zero stars in a level would divide by zero, so the share counts as 1; for example, 3 of
		// 4 stars gives 0.75.
		float share = totalStars == 0 ? 1 : (float) stars / totalStars;
		if (share >= Stars.StarThree)
			return 3;
		if (share >= Stars.StarTwo)
			return 2;
		return 1;
	}

	/**
	 * Pairs thresholds and achievements by index, so there must be at least as many achievements.
	 * Every threshold reached unlocks, not just the highest: 260 jumps unlocks the first three
	 * jumper achievements.
	 */
	private static void unlockAt(Game game, int value, int[] thresholds, Achievements.Achievement... achievements) {
		for (int i = 0; i < thresholds.length; i++) {
			if (value >= thresholds[i])
				game.unlock(achievements[i]);
		}
	}

	/** Opens the level after this one in level selection, never past the last that exists. */
	private static void openLevelAfter(int level) {
		// Only raises currentLvl, so replaying an early level never locks later ones; the last
		// level opens nothing past itself.
		int next = Math.min(level + 1, LevelLoader.LEVEL_MAX);
		if (next > Preferences.get.getInteger("currentLvl", 1))
			Preferences.get.putInteger("currentLvl", next);
	}

	static void recordJump(Game game, int runJumps) {
		// A count over all runs, written here but not flushed; recordDeath, recordWin, skip and
		// pause flush it.
		int jumps = Preferences.get.getInteger("jumps", 0) + 1;
		Preferences.get.putInteger("jumps", jumps);
		unlockAt(game, jumps, new int[] { 50, 100, 250, 500, 1000, 1337 }, Achievements.Achievement.jumper,
				Achievements.Achievement.jumper2, Achievements.Achievement.jumper3, Achievements.Achievement.jumper4,
				Achievements.Achievement.jumper5, Achievements.Achievement.jumper6);
		// runJumps is the current run's count, so these need many jumps in one life.
		unlockAt(game, runJumps, new int[] { 10, 25, 50 }, Achievements.Achievement.quick,
				Achievements.Achievement.quick2, Achievements.Achievement.quick3);
	}

	static void recordDeath(Game game) {
		int tries = Preferences.get.getInteger("tries", 0) + 1;
		Preferences.get.putInteger("tries", tries);
		Preferences.flush();
		// A threshold of 1 unlocks the first of these on the first death.
		unlockAt(game, tries, new int[] { 1, 100, 250, 500, 1000 }, Achievements.Achievement.lucifer,
				Achievements.Achievement.lucifer2, Achievements.Achievement.lucifer3, Achievements.Achievement.lucifer4,
				Achievements.Achievement.lucifer5);
	}

	/**
	 * Keeps the records of a finished level and unlocks what they reach. Returns the rating.
	 */
	static int recordWin(Game game, World world) {
		int level = world.level;
		int rating = rating(world.stars, world.totalStars);
		int wins = Preferences.get.getInteger("wins", 0) + 1;
		Preferences.get.putInteger("wins", wins);
		// Keeps the best rating per level, so a worse replay never lowers it.
		if (rating > Preferences.get.getInteger("stars" + level, 0))
			Preferences.get.putInteger("stars" + level, rating);
		int totalStars = 0;
		// The total is summed from every level's best rating; ratings of 3 and 2 give 5, and the
		// most it can be is three times the level count.
		for (int i = 1; i <= LevelLoader.LEVEL_MAX; i++)
			totalStars += Preferences.get.getInteger("stars" + i, 0);
		Preferences.get.putInteger("totalStars", totalStars);
		openLevelAfter(level);
		// In the free edition, finishing the last level of the first page marks the trial
		// complete.
		if (level == lastLevel())
			Preferences.get.putBoolean(Game.UNLOCKED ? "complete" : "completeTrial", true);
		Preferences.flush();

		unlockAt(game, totalStars, new int[] { 10, 50, 150, 250, 300 }, Achievements.Achievement.collector,
				Achievements.Achievement.collector2, Achievements.Achievement.collector3,
				Achievements.Achievement.collector4, Achievements.Achievement.collector5);
		unlockAt(game, wins, new int[] { 50, 100, 250 }, Achievements.Achievement.gg, Achievements.Achievement.gg2,
				Achievements.Achievement.gg3);
		if (world.stars == world.totalStars)
			game.unlock(Achievements.Achievement.stars);
		// Pages start at levels 1, 19, 37 and so on, and the last page may be partial. The
		// achievement names are built from the page number, so valueOf throws unless an enum name
		// matches for each page reached.
		for (int page = 1; page <= 6; page++) {
			int first = (page - 1) * PAGE_SIZE + 1;
			if (first > LevelLoader.LEVEL_MAX)
				break;
			boolean finished = true, perfect = true;
			for (int i = first; i < first + PAGE_SIZE && i <= LevelLoader.LEVEL_MAX; i++) {
				// A level counts as finished once recordWin has stored a rating for it; skipping a
				// level stores none.
				finished &= Preferences.get.getInteger("stars" + i, 0) > 0;
				perfect &= Preferences.get.getInteger("stars" + i, 0) == 3;
			}
			if (finished)
				game.unlock(Achievements.Achievement.valueOf("page" + page + "Complete"));
			if (perfect)
				game.unlock(Achievements.Achievement.valueOf("page" + page + "star"));
		}
		if (totalStars == LevelLoader.LEVEL_MAX * 3)
			game.unlock(Achievements.Achievement.max);
		if (level == LevelLoader.LEVEL_MAX)
			game.unlock(Achievements.Achievement.completeGame);
		return rating;
	}

	/**
	 * Passes the level for one token; without tokens the offers are shown instead.
	 */
	static boolean skip(Game game, int level) {
		// With zero tokens or fewer, the offers are shown and nothing is opened; the caller sees
		// false.
		int tokens = Preferences.get.getInteger("tokens", 0);
		if (tokens <= 0) {
			game.showOffers();
			return false;
		}
		Preferences.get.putInteger("tokens", tokens - 1);
		// Opens the next level as a win does, but stores no rating and no win.
		openLevelAfter(level);
		Preferences.flush();
		return true;
	}

	private void setBanner(boolean show) {
		// The unlocked edition never shows or hides the banner.
		if (Game.UNLOCKED)
			return;
		if (show)
			game.showBanner();
		else
			game.hideBanner();
	}

	private void go() {
		world.state = World.WORLD_STATE_RUNNING;
		// Reset so that the go sign is shown for the first second of the run.
		stateTime = 0;
		setBanner(false);
	}

	private void setPaused(boolean paused) {
		world.pause = paused;
		setBanner(paused);
	}

	private void playLevel(int number) {
		// Replaces this screen with a fresh one, so replaying starts the level over from its map.
		game.setScreen(new GameScreen(game, number, world.clouds));
	}

	private void goOn() {
		// Uses >= so that in the free edition, finishing the last level of page one leads to the
		// trial's end rather than to the next level.
		if (level >= lastLevel()) {
			if (Game.UNLOCKED)
				game.setScreen(new GameComplete(game));
			else
				game.setScreen(new GameTrialComplete(game));
		} else {
			playLevel(level + 1);
		}
	}

	private void exit() {
		game.setScreen(new LevelSelectionRevamp(game));
	}

	private void onStateChanged() {
		// Restarting the clock gives game over one second of its own image before the buttons
		// appear.
		stateTime = 0;
		if (world.state == World.WORLD_STATE_GAME_OVER) {
			recordDeath(game);
			setBanner(true);
		} else if (world.state == World.WORLD_STATE_NEXT_LEVEL) {
			rating = recordWin(game, world);
			// The firework starts at the top centre of the overlay.
			Assets.firework.setPosition(400, 480);
			Assets.firework.start();
			if (!Preferences.get.getBoolean("rated", false)) {
				// The rated flag is stored and flushed before the store page opens, so the request
				// is made at most once.
				Preferences.get.putBoolean("rated", true);
				Preferences.flush();
				if (Game.UNLOCKED)
					game.showRatePaid();
				else
					game.showRateFree();
			}
			setBanner(true);
		}
	}

	@Override
	public void update(float deltaTime) {
		// Paused, nothing advances, not even stateTime, so the one-second waits also pause.
		if (world.pause)
			return;
		stateTime += deltaTime;
		// Before the first tap only the clouds move; world.update is not called, so the hero stays
		// still.
		if (world.state == World.WORLD_STATE_READY) {
			world.updateClouds(deltaTime);
			return;
		}
		world.update(deltaTime);
		// Checked after the update, so a change made during this step is handled in this same
		// frame.
		if (world.state != lastState) {
			lastState = world.state;
			onStateChanged();
		}
	}

	@Override
	public void present(float deltaTime) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		batcher.begin();
		renderer.render(deltaTime);
		batcher.end();
		if (Game.DEBUGGING)
			renderer.renderDebug();

		guiCam.update();
		// The overlay pass switches the shared batch to the overlay camera after the world has
		// been drawn.
		batcher.setProjectionMatrix(guiCam.combined);
		batcher.enableBlending();
		batcher.begin();
		// The font is shared through Assets, so its scale is put back to 1 at the end of the pass.
		Assets.font.setScale(0.2f);
		// The pause menu is drawn in place of the state's overlay.
		if (world.pause) {
			batcher.draw(Assets.resume, resumeBounds.x, resumeBounds.y, resumeBounds.width, resumeBounds.height);
			batcher.draw(Assets.quit, quitBounds.x, quitBounds.y, quitBounds.width, quitBounds.height);
		} else if (world.state == World.WORLD_STATE_READY) {
			batcher.draw(Assets.ready, 400 - 176, 240 - 32, 352, 64);
		} else if (world.state == World.WORLD_STATE_RUNNING) {
			if (stateTime < 1)
				batcher.draw(Assets.go, 400 - 96, 240 - 48, 192, 96);
			batcher.draw(Assets.pause, pauseBounds.x, pauseBounds.y, pauseBounds.width, pauseBounds.height);
			batcher.draw(Assets.star, 0, 480 - 48, 48, 48);
			Assets.font.draw(batcher, world.stars + "/" + world.totalStars, 49, 480 - 11);
		} else if (world.state == World.WORLD_STATE_GAME_OVER) {
			// Matches touchUp, which ignores the game-over buttons until stateTime reaches 1.
			if (stateTime < 1) {
				batcher.draw(Assets.gameOver, 400 - 192, 240, 384, 192);
			} else {
				batcher.draw(Assets.tryagain, 400 - 192, 240, 384, 192);
				batcher.draw(Assets.replay, replayBounds.x, replayBounds.y, replayBounds.width, replayBounds.height);
				batcher.draw(Assets.exit, exitBounds.x, exitBounds.y, exitBounds.width, exitBounds.height);
				batcher.draw(Assets.skip, skipBounds.x, skipBounds.y, skipBounds.width, skipBounds.height);
				Assets.font.drawMultiLine(batcher, "Tokens: " + Preferences.get.getInteger("tokens", 0), skipBounds.x,
						skipBounds.y, skipBounds.width, BitmapFont.HAlignment.CENTER);
			}
		} else if (world.state == World.WORLD_STATE_NEXT_LEVEL) {
			Assets.firework.draw(batcher, deltaTime);
			batcher.draw(Assets.complete, 400 - 240, 300, 480, 160);
			for (int i = 0; i < 3; i++) {
				// Stars not earned are drawn faded.
				batcher.setColor(1, 1, 1, i < rating ? 1 : 0.25f);
				// Stars sit at x 240, 352 and 464; with a rating of 2, the third is drawn at a
				// quarter alpha.
				batcher.draw(Assets.star, 400 - 160 + 112 * i, 200, 96, 96);
			}
			// Resets the tint, or everything drawn after would be faded.
			batcher.setColor(1, 1, 1, 1);
			batcher.draw(Assets.yay, 400 - 96, 136, 192, 64);
			batcher.draw(Assets.replay, replayBounds.x, replayBounds.y, replayBounds.width, replayBounds.height);
			batcher.draw(Assets.exit, exitBounds.x, exitBounds.y, exitBounds.width, exitBounds.height);
			batcher.draw(Assets.selectPlay, nextBounds.x, nextBounds.y, nextBounds.width, nextBounds.height);
		}
		Assets.font.setScale(1);
		batcher.end();
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			// Back pauses a running game; from any other state, already paused included, it leaves
			// for level selection.
			if (world.state == World.WORLD_STATE_RUNNING && !world.pause)
				setPaused(true);
			else
				exit();
		}
		// Returning false leaves the key marked as not handled.
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Unproject turns the touch's y-down screen pixels into overlay coordinates.
		guiCam.unproject(touchPoint.set(x, y, 0));
		// The jump is taken on touch down, and a press on the pause button or a hero in flight
		// gives none.
		if (world.state == World.WORLD_STATE_RUNNING && !world.pause
				&& !pauseBounds.contains(touchPoint.x, touchPoint.y) && !world.hero.isFlying) {
			int jumps = world.hero.jumpCount;
			world.hero.jump();
			// Only a jump the hero actually made raises jumpCount, so refused jumps are not
			// recorded.
			if (world.hero.jumpCount > jumps)
				worldListener.jump();
		}
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		guiCam.unproject(touchPoint.set(x, y, 0));
		if (world.pause) {
			if (resumeBounds.contains(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				setPaused(false);
			} else if (quitBounds.contains(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				exit();
			}
		} else if (world.state == World.WORLD_STATE_READY) {
			// A tap anywhere starts the run; its touchDown came in the ready state, so it made no
			// jump.
			go();
		} else if (world.state == World.WORLD_STATE_RUNNING) {
			if (pauseBounds.contains(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				setPaused(true);
			}
		} else if (world.state == World.WORLD_STATE_GAME_OVER && stateTime >= 1
				|| world.state == World.WORLD_STATE_NEXT_LEVEL) {
			if (replayBounds.contains(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				playLevel(level);
			} else if (exitBounds.contains(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				exit();
			} else if (world.state == World.WORLD_STATE_GAME_OVER && skipBounds.contains(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				// On success, moves to the next level, or to level selection after the last one;
				// otherwise the offers have been shown and the screen stays.
				if (skip(game, level)) {
					if (level < lastLevel())
						playLevel(level + 1);
					else
						exit();
				}
			} else if (world.state == World.WORLD_STATE_NEXT_LEVEL && nextBounds.contains(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				goOn();
			}
		}
		return false;
	}

	@Override
	public void pause() {
		// Only a running game is paused; the flush saves counts such as jumps, which are not
		// flushed when they are written.
		if (world.state == World.WORLD_STATE_RUNNING)
			setPaused(true);
		Preferences.flush();
	}

	@Override
	public void resume() {
		// Takes input back on return, since another handler may have been set while away.
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void dispose() {
		batcher.dispose();
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}
}
