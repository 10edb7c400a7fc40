/*
 * Shows an 800x480 screen with a background, a message, a back arrow and an unlock button, and
 * handles touches and the back or escape key. Touch-down shrinks a pressed sprite, dragging off
 * restores it, and touch-up acts on the sprite under the pointer and then resets both scales. Both
 * buttons end by leaving for the previous screen, or for a new main menu when none was given.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;

import troll.dumb.way.to.die.doodlegames.free.other.Preferences;
import troll.dumb.way.to.die.doodlegames.free.other.Screen;

public class UnlockGameScreen extends Screen implements InputProcessor {
	private Screen prevScreen;
	private Stage stage;
	private Camera guiCam;
	private SpriteBatch batcher;
	private Vector3 touchPoint;
	private Sprite back;
	private Sprite unlock;
	
	public UnlockGameScreen(Game game, Screen prevScreen) {
		super(game);
		Gdx.input.setInputProcessor(this);
		this.prevScreen = prevScreen;
		// Virtual 800x480 space; touch points are unprojected into it so hit tests match drawn
		// positions.
		stage = new Stage(800.0f, 480.0f, true);
		guiCam = stage.getCamera();
		batcher = stage.getSpriteBatch();
		touchPoint = new Vector3(0.0f, 0.0f, 0.0f);
		back = new Sprite(Assets.arrow);
		// No position is set, so the arrow stays at the sprite's default corner; the centred
		// origin makes scaling shrink it in place.
		back.setSize(72.0f, 72.0f);
		back.setOrigin(36.0f, 36.0f);
		unlock = new Sprite(Assets.unlock);
		// Centres the button horizontally: 800/2 - 108 = 292, and with width 216 it spans 292 to
		// 508; its bottom sits at 240 - 160 = 80.
		unlock.setPosition(stage.getWidth() / 2.0f - 108.0f, stage.getHeight() / 2.0f - 160.0f);
		unlock.setSize(216.0f, 72.0f);
		unlock.setOrigin(unlock.getWidth() / 2.0f, unlock.getHeight() / 2.0f);
	}
	
	@Override
	public void dispose() {
		stage.dispose();
	}
	
	public void goBack() {
		if (prevScreen == null)
			game.setScreen(new MainMenuScreen(game));
		else
			game.setScreen(prevScreen);
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE)
			goBack();
		// Returns false even after handling the key.
		return false;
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
	public void pause() {
		// Flushes stored preferences when the app is paused.
		Preferences.flush();
	}
	
	@Override
	public void present(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.draw();
		batcher.setProjectionMatrix(guiCam.combined);
		// The full-screen background is drawn opaque, then blending is restored for the sprites
		// and text.
		batcher.disableBlending();
		batcher.begin();
		batcher.draw(Assets.background, 0.0f, 0.0f, stage.getWidth(), stage.getHeight(), 0, 0, 960, 576, false, false);
		batcher.enableBlending();
		back.draw(batcher);
		unlock.draw(batcher);
		// The shared font is scaled down only for this text and reset to 1 afterwards.
		Assets.font.setScale(0.23f);
		Assets.font.drawMultiLine(batcher, "To enjoy all of the features you"+ '\n' +"have to unlock the game"+ '\n' +"(feed the game developer)!",
				0.0f, 120.0f + stage.getHeight() / 2.0f, stage.getWidth(), BitmapFont.HAlignment.CENTER);
		Assets.font.setScale(1.0f);
		batcher.end();
	}
	
	@Override
	public void resume() {}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Reads the current pointer position rather than the parameters, and unprojects it so y
		// grows upward.
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0f));
		if (back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y))
			back.setScale(0.85f);
		if (unlock.getBoundingRectangle().contains(touchPoint.x, touchPoint.y))
			unlock.setScale(0.9f);
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0f));
		// Only restores size; dragging back onto a sprite does not shrink it again.
		if (!back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y))
			back.setScale(1.0f);
		if (!unlock.getBoundingRectangle().contains(touchPoint.x, touchPoint.y))
			unlock.setScale(1.0f);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0f));
		if (back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			Assets.playSound(Assets.clickSound);
			goBack();
		}
		if (unlock.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			Assets.playSound(Assets.clickSound);
			game.showPaid();
			goBack();
		}
		// Resets both sprites after every release, including releases outside them.
		back.setScale(1.0f);
		unlock.setScale(1.0f);
		return false;
	}

	@Override
	public void update(float delta) {}
}
