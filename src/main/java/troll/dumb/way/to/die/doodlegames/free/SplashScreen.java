/*
 * Shows a logo that fades in, loads the game's assets, then fades out and hands over to
 * SplashScreenDelay. update runs a four-state machine on the time summed since the screen was
 * made. After 1 s it calls Assets.LoadManager, then polls Assets.manager until it finishes and
 * runs Assets.load. Fade-out begins once the time is within 0.9 s of 5 s. When the logo is nearly
 * transparent, it creates the achievements, counts the levels and starts the music.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import troll.dumb.way.to.die.doodlegames.free.other.Preferences;
import troll.dumb.way.to.die.doodlegames.free.other.Screen;

public class SplashScreen extends Screen {
	private enum eSplashState {

		PRE_ASSETS_LOAD, ASSETS_LOAD, POST_ASSETS_LOAD, SPLASH_END
	}

	private float mCumulativeDeltaTime;
	private final float SPLASH_SCREEN_DISPLAY_TIME = 5.0f;
	private boolean fadeOut = false;
	private OrthographicCamera guiCam;
	private SpriteBatch batcher;
	private eSplashState mState;

	private Texture splash;
	private TextureRegion splashRegion;
	private Sprite splashSprite;

	public SplashScreen(Game game) {
		super(game);

		// Camera in real screen pixels, with its origin at the bottom-left corner.
		guiCam = new OrthographicCamera(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		guiCam.position.set(guiCam.viewportWidth / 2, guiCam.viewportHeight / 2,
				0);
		batcher = new SpriteBatch();

		mState = eSplashState.PRE_ASSETS_LOAD;

		splash = new Texture(Gdx.files.internal("data/bg/splashHD.png"),
				Pixmap.Format.RGB565, false);

		splash.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		splashRegion = new TextureRegion(splash, 5, 5, 480, 288);
		splashSprite = new Sprite(splashRegion);
		// Starts fully transparent; update fades it in.
		splashSprite.setColor(0f, 0f, 0f, 0f);
		// Sized to 72% of the screen width, with height = width / 1.66, close to the 480 by 288
		// region's ratio. For example, an 800-pixel-wide screen gives 576 by about 347, centred.
		splashSprite.setSize(guiCam.viewportWidth * 0.72f, (guiCam.viewportWidth * 0.72f) / 1.66f);
		splashSprite.setPosition(
				guiCam.viewportWidth / 2 - splashSprite.getWidth() / 2,
				guiCam.viewportHeight / 2 - splashSprite.getHeight() / 2);
		
		game.cacheAds();
		
	}

	// Finds the highest consecutive level file present externally or internally
	private void checkMaxLevel() {

		// Names are zero-padded to three digits, e.g. 7 gives "level007" and 42 gives "level042".
		// The loop stops at the first number missing in both places, so LEVEL_MAX ends on the last
		// level found, at most 199. It stays unchanged if level001 is missing.
		int i = 1;

		while (i < 200) {
			String name = "level";

			if (i < 10)
				name += "00" + i;
			else if (i < 100)
				name += "0" + i;
			else if (i < 1000)
				name += i;

			if (!Gdx.files.external("/skater/" + name + ".tmx").exists() && !Gdx.files.internal("data/levels/" + name + ".tmx").exists())
				break;

			LevelLoader.LEVEL_MAX = i++;
		}

	}

	@Override
	public void dispose() {
		splash.dispose();
		batcher.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void present(float deltaTime) {

		GLCommon gl = Gdx.gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// The white clear colour set after the clear is used by the next frame's clear.
		gl.glClearColor(1, 1, 1, 1);

		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);

		batcher.enableBlending();
		batcher.begin();

		splashSprite.draw(batcher);
		batcher.end();

	}

	@Override
	public void resume() {

	}

	@Override
	public void update(float deltaTime) {

		if (fadeOut) {
			if (splashSprite.getColor().a - deltaTime >= 0)
				splashSprite.setColor(1f, 1f, 1f, splashSprite.getColor().a - deltaTime);
		} else {
			// Fade-in adds 0.8 alpha per second, reaching full after 1.25 s, while fade-out
			// removes 1 per second. A step is skipped if it would leave 0 to 1, and each step also
			// turns the tint from black to white.
			if (splashSprite.getColor().a + (deltaTime * 0.8f) <= 1)
				splashSprite.setColor(1f, 1f, 1f, splashSprite.getColor().a + (0.8f * deltaTime));
		}

		mCumulativeDeltaTime += deltaTime;

		switch (mState) {

		case ASSETS_LOAD:
			if (Assets.manager.update()) {
				Assets.load();
				mState = eSplashState.POST_ASSETS_LOAD;
			}
			break;

		case POST_ASSETS_LOAD:

			if (mCumulativeDeltaTime + 0.9f > SPLASH_SCREEN_DISPLAY_TIME) {
				fadeOut = true;
			}

			if (mCumulativeDeltaTime > SPLASH_SCREEN_DISPLAY_TIME) {
				mCumulativeDeltaTime = 0;
				mState = eSplashState.SPLASH_END;
			}

			break;

		case PRE_ASSETS_LOAD:

			if (mCumulativeDeltaTime >= 1.0f) {
				Assets.LoadManager();
				mState = eSplashState.ASSETS_LOAD;
			}
			break;

		case SPLASH_END:

			// Waits until the fade-out is nearly finished before switching screens.
			if (splashSprite.getColor().a <= 0.09f) {
				game.achievements = new Achievements();
				
				checkMaxLevel();

				if (Preferences.get.getBoolean("sound", true))
					Assets.music.play();
				
				game.setScreen(new SplashScreenDelay(game));

			}

			break;

		default:
			mState = eSplashState.PRE_ASSETS_LOAD;
			break;
		}

	}
}
