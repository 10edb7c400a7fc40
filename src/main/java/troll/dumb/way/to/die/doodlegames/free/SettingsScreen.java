/*
 * Shows a settings screen where the player can toggle music and sound effects, both stored as
 * preference flags, and can wipe saved progress after a confirmation popup. Touches are
 * unprojected into the 800x480 stage space and tested against fixed hit rectangles. Actions happen
 * in touchUp, while touchDown and touchDragged only shrink or restore the back arrow. The
 * showReset flag switches both drawing and input between the options list and the popup, and
 * update drives the fade-in alpha that present applies to the header and labels.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;

import troll.dumb.way.to.die.doodlegames.free.other.Preferences;
import troll.dumb.way.to.die.doodlegames.free.other.Screen;

public class SettingsScreen extends Screen implements InputProcessor {

	private Stage stage;
	/**
	 * True while the confirmation popup is open; while it is set, the Back key closes the popup
	 * instead of leaving the screen.
	 */
	private boolean showReset;

	/**
	 * Hit area for YES, spanning x 272..362 and y 72..120 on the 800x480 stage, just below where
	 * the YES label is drawn from y 120.
	 */
	private Rectangle yes;

	private Rectangle no;

	/**
	 * Last touch in stage coordinates, shared by the input handlers and present; present reads it
	 * to draw YES or NO as pressed, so it keeps that look until another touch moves it.
	 */
	private Vector3 touchPoint;

	private Sprite back;

	private Rectangle music;
	private Rectangle sfx;
	private Rectangle reset;

	public SettingsScreen(Game game) {
		super(game);
		Gdx.input.setInputProcessor(this);
		stage = new Stage(800, 480, true);
		touchPoint = new Vector3();
		showReset = false;
		back = new Sprite(Assets.arrow);
		back.setSize(72, 72);
		back.setOrigin(72 / 2, 72 / 2);

		// Each option rectangle sits 64 below its label's top line. For music that is
		// 0.625*480=300, giving y 236..284 and x 280..530.
		music = new Rectangle(stage.getWidth() / 2 - 120, stage.getHeight() * 0.625f - 64, 250, 48);

		sfx = new Rectangle(stage.getWidth() / 2 - 420 / 2, stage.getHeight() * 0.41666666f - 64, 420, 48);

		reset = new Rectangle(stage.getWidth() / 2 - 260 / 2, stage.getHeight() * 0.20833333f - 64, 260, 48);

		yes = new Rectangle(stage.getWidth() / 2 - 128, stage.getHeight() / 2 - 120 - 48, 90, 48);
		no = new Rectangle(stage.getWidth() / 2 + 64, stage.getHeight() / 2 - 120 - 48, 80, 48);

	}

	private void reset() {
		// The bound is inclusive, so keys stars0 through starsLEVEL_MAX are all removed.
		for (int i = 0; i <= LevelLoader.LEVEL_MAX; i++) {
			Preferences.get.remove("stars" + i);
		}
		for (Achievements.Achievement a : Achievements.Achievement.values()) {
			Preferences.get.remove("achievement" + a.toString());
		}

		Preferences.get.remove("totalStars");
		Preferences.get.remove("currentLvl");
		Preferences.get.remove("lastPage");
		Preferences.get.remove("completeTrial");
		Preferences.get.remove("wins");
		Preferences.get.remove("tries");
		Preferences.get.remove("complete");
		Preferences.get.remove("lastPage");
		Preferences.get.remove("rated");
		Preferences.get.remove("tokens");
		Preferences.get.remove("firstPaid");
		Preferences.get.remove("firstFree");
		Preferences.get.remove("skipIndex");
		Preferences.get.remove("jumps");
		// The selected wheel is set to 0 rather than removed, and Assets.wheel is set to the first
		// 128x128 region of the characters texture so the shown wheel matches the stored choice.
		Preferences.get.putInteger("selectedWheel", 0);
		Assets.wheel = new TextureRegion(Assets.characters, 0, 0, 128, 128);
		Preferences.flush();
	}

	private void showResetConfirmation() {
		// Full white so the popup text is not dimmed by the fade alpha that the options list
		// applies to the font.
		Assets.font.setColor(1, 1, 1, 1);
		showReset = true;

	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back or Escape closes the popup if it is open; otherwise it returns to the main menu.
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			if (!showReset)
				game.setScreen(new MainMenuScreen(game));
			else
				showReset = false;
		}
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
		Assets.font.setColor(1, 1, 1, 1);
		// Pushes any pending preference changes to storage when the app is paused.
		Preferences.flush();

	}

	private float alpha = 0;
	/**
	 * Starting at 0.75 skips most of the fade, because 0.75^10 is about 0.056 and alpha reaches 1
	 * once elapsed hits 1, which takes 0.25 s.
	 */
	private float elapsed = 0.75f;

	@Override
	public void present(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		stage.draw();
		stage.act();

		stage.getSpriteBatch().setProjectionMatrix(stage.getCamera().combined);
		// Blending is off for the opaque full-screen background and turned back on for everything
		// drawn over it.
		stage.getSpriteBatch().disableBlending();
		stage.getSpriteBatch().begin();

		stage.getSpriteBatch().setColor(1, 1, 1, 1);
		// Stretches a 960x576 region of the background to the 800x480 stage.
		stage.getSpriteBatch().draw(Assets.background, 0, 0, stage.getWidth(), stage.getHeight(), 0, 0, 960, 576, false, false);
		stage.getSpriteBatch().enableBlending();

		if (showReset) {
			stage.getSpriteBatch().draw(Assets.popupBg, stage.getWidth() / 2 - 620 / 2, stage.getHeight() / 2 - 420 / 2, 620, 420);

			Assets.font.setScale(0.3f);
			Assets.font.drawMultiLine(stage.getSpriteBatch(), "ARE YOU SURE?", 0, 85 * 2 + stage.getHeight() / 2, stage.getWidth(), HAlignment.CENTER);

			Assets.font.setScale(0.2f);
			Assets.font.drawMultiLine(stage.getSpriteBatch(), "Are you sure you want\nreset your data?\n\nThis will erase all your levels\nand achievements!", 72 + (stage.getWidth() / 2 - 620 / 2), 50 * 2 + stage.getHeight() / 2, 710,
					HAlignment.LEFT);

			Assets.font.setScale(0.3f);
			// A pressed label is drawn smaller, at scale 0.25, and 3 units lower.
			if (yes.contains(touchPoint.x, touchPoint.y)) {
				Assets.font.setScale(0.25f);
				Assets.font.drawMultiLine(stage.getSpriteBatch(), "YES", stage.getWidth() / 2 - 128, stage.getHeight() / 2 - 120 - 3, 86, HAlignment.CENTER);
			} else {
				Assets.font.drawMultiLine(stage.getSpriteBatch(), "YES", stage.getWidth() / 2 - 128, stage.getHeight() / 2 - 120, 86, HAlignment.CENTER);
			}

			Assets.font.setScale(0.3f);
			if (no.contains(touchPoint.x, touchPoint.y)) {
				Assets.font.setScale(0.25f);
				Assets.font.drawMultiLine(stage.getSpriteBatch(), "NO", 64 + stage.getWidth() / 2, stage.getHeight() / 2 - 120 - 3, 86, HAlignment.CENTER);

			} else {
				Assets.font.drawMultiLine(stage.getSpriteBatch(), "NO", 64 + stage.getWidth() / 2, stage.getHeight() / 2 - 120, 86, HAlignment.CENTER);
			}
		}

		else {
			back.draw(stage.getSpriteBatch());

			// Alpha is applied to all four channels, so at 0.5 the header and labels are half as
			// bright and half opaque.
			stage.getSpriteBatch().setColor(alpha, alpha, alpha, alpha);
			Assets.font.setColor(alpha, alpha, alpha, alpha);
			stage.getSpriteBatch().draw(Assets.settingsHeader, stage.getWidth() / 2 - (256 * 1.3f) / 2, stage.getHeight() * 0.75f, 256 * 1.3f, 64 * 1.3f);

			Assets.font.setScale(0.3f);
			// A missing "sound" key counts as on.
			Assets.font.drawMultiLine(stage.getSpriteBatch(), "Music " + (Preferences.get.getBoolean("sound", true) ? "On" : "Off"), 0, stage.getHeight() * 0.625f, stage.getWidth(), HAlignment.CENTER);

			Assets.font.drawMultiLine(stage.getSpriteBatch(), "Sound Effects " + (Preferences.get.getBoolean("soundfx", true) ? "On" : "Off"), 0, stage.getHeight() * 0.41666666f, stage.getWidth(), HAlignment.CENTER);

			Assets.font.drawMultiLine(stage.getSpriteBatch(), "Reset Data", 0, stage.getHeight() * 0.20833333f, stage.getWidth(), HAlignment.CENTER);

			Assets.font.setScale(1);

		}
		stage.getSpriteBatch().end();
	}

	@Override
	public void resume() {

	}

	@Override
	public boolean scrolled(int amount) {
		return false;

	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		// Reads the pointer from Gdx.input instead of the x and y parameters; a press inside the
		// arrow shrinks it to 85%.
		stage.getCamera().unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

		if (back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			back.setScale(0.85f);
		}
		return false;

	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		stage.getCamera().unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

		// Dragging off the arrow restores its full size.
		if (!back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			back.setScale(1f);
		}
		return false;

	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		stage.getCamera().unproject(touchPoint.set(x, y, 0));

		if (showReset) {

			// The popup closes before reset() wipes the stored data.
			if (yes.contains(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				showReset = false;
				reset();
			}

			if (no.contains(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				showReset = false;
			}

		} else {

			// The back check does not return early, so the option rectangles are still tested
			// against the same point.
			if (back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				game.setScreen(new MainMenuScreen(game));

			}

			if (music.contains(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);

				// The flag is flipped and flushed, then the music is played or paused to match the
				// new value.
				if (Preferences.get.getBoolean("sound", true))
					Preferences.get.putBoolean("sound", false);
				else
					Preferences.get.putBoolean("sound", true);
				Preferences.flush();
				if (Preferences.get.getBoolean("sound", true))
					Assets.music.play();
				else
					Assets.music.pause();
			}

			if (sfx.contains(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);

				if (Preferences.get.getBoolean("soundfx", true))
					Preferences.get.putBoolean("soundfx", false);
				else
					Preferences.get.putBoolean("soundfx", true);
				Preferences.flush();

			}

			if (reset.contains(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				// Moves the point to (0,0), outside both YES and NO, so the popup opens with
				// neither label drawn as pressed.
				touchPoint.set(0, 0, 0);

				showResetConfirmation();
			}
		}

		// Every release restores the arrow to full size, whichever branch ran.
		back.setScale(1f);

		return false;

	}

	@Override
	public void update(float delta) {

		elapsed += delta;

		// Using elapsed^10 makes the fade ease in sharply; for example elapsed 0.9 gives about
		// 0.35.
		if ((float) Math.pow(elapsed, 10) < 1)
			alpha = (float) Math.pow(elapsed, 10);
		else
			alpha = 1;
	}

}
