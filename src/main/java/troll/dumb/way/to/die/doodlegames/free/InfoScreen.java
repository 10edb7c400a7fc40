/*
 * Shows an about screen whose credits text, in two copies, scrolls upward on its own and can be
 * dragged in either direction. The constructor measures the text and places the second copy before
 * the stage exists, then adds the stage gutter height to the gap. update either follows the drag
 * or auto-scrolls, then wraps any copy that leaves the range above or below to the far side of the
 * other copy. present draws the stage, background, arrow, logos and text. Releasing a touch on the
 * arrow plays a click and opens the main menu, and back or escape also opens it.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;

import troll.dumb.way.to.die.doodlegames.free.other.Preferences;
import troll.dumb.way.to.die.doodlegames.free.other.Screen;

public class InfoScreen extends Screen implements InputProcessor {

	/**
	 * Built once at construction, with the death count read from the "tries" preference (default
	 * 0).
	 */
	private String mAboutText = "CREATED BY:\n"
			+ "Alex Miller\n\n"
			+ "LEVEL DESIGN ASSISTANT:\n"
			+ "Sam Carter\n\n"
			+ "SPECIAL THANKS TO:\n"
			+ "LibGDX\n"
			+ "Jordan Reed\n"
			+ "Casey Moore\n"
			+ "Robin Hale for click sound\n"
			+ "And everyone who supported me\n\n"
			+ "Music inspired by:\n"
			+ "Raptor: Call of the Shadows\n\n"
			+ "contact@studio.example\n"
			+ "studio.example\n\n"
			+ "All rights reserved\n"
			+ "(c)2014 Paper Hat Studio\n\n"
			+ "Hope you enjoyed the game! :)\n\n"
			+ "You have died " + Preferences.get.getInteger("tries", 0) + " times!";

	/**
	 * Gap between copies. It is 480 when the initial positions are set; the constructor then adds
	 * the gutter height for all later wraps.
	 */
	private float mTextOffset = 480;
	/**
	 * The last frame's drag distance, already converted to stage units.
	 */
	float deltaY;
	private float mTextSize;
	private float creditTextY;
	private float creditText2Y;
	private Stage stage;
	private Vector3 touchPoint;
	private Sprite back;

	public InfoScreen(Game game) {
		super(game);
		Gdx.input.setInputProcessor(this);

		Assets.font.setScale(.2f);
		mTextSize = Assets.font.getMultiLineBounds(mAboutText).height;
		creditTextY = 220;
		// Places the second copy one text height plus 480 below the first. No logo height is
		// included here, unlike the other credit screens.
		creditText2Y = 220 - mTextSize - mTextOffset;

		stage = new Stage(800, 480, true);
		// Added after the initial positions are set, so only the wrap logic uses the
		// gutter-adjusted gap.
		mTextOffset = mTextOffset + stage.getGutterHeight();
		touchPoint = new Vector3();
		back = new Sprite(Assets.arrow);
		back.setSize(72, 72);
		back.setOrigin(36, 36);
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			game.setScreen(new MainMenuScreen(game));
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
		Preferences.flush();
	}

	@Override
	public void present(float deltaTime) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.draw();
		stage.getSpriteBatch().setProjectionMatrix(stage.getCamera().combined);
		stage.getSpriteBatch().disableBlending();
		stage.getSpriteBatch().begin();
		// Stretches a 960x576 source region over the camera viewport, drawn without blending.
		stage.getSpriteBatch().draw(Assets.levelBg, 0, 0, stage.getCamera().viewportWidth, stage.getCamera().viewportHeight, 0, 0, 960, 576, false, false);
		stage.getSpriteBatch().enableBlending();
		back.draw(stage.getSpriteBatch());
		// Logos are drawn 48 units above each text copy's top edge, the reverse of the other
		// credit screens.
		stage.getSpriteBatch().draw(Assets.logo, stage.getWidth() / 2 - 240, 48 + creditTextY, 480, 128);
		stage.getSpriteBatch().draw(Assets.logo, stage.getWidth() / 2 - 240, 48 + creditText2Y, 480, 128);
		Assets.font.setScale(.2f);
		Assets.font.drawMultiLine(stage.getSpriteBatch(), mAboutText, 0, creditTextY, stage.getWidth(), BitmapFont.HAlignment.CENTER); 
		Assets.font.drawMultiLine(stage.getSpriteBatch(), mAboutText, 0, creditText2Y, stage.getWidth(), BitmapFont.HAlignment.CENTER);

		// Restores the shared font's default scale.
		Assets.font.setScale(1f);
		stage.getSpriteBatch().end();

	}

	@Override
	public void resume() {}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		stage.getCamera().unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		if (back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			back.setScale(.85f);
		} 
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		stage.getCamera().unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		if (!back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			back.setScale(1f);
		} 
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		stage.getCamera().unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		if (back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			// Plays the click only when the release lands on the arrow, before switching screens.
			Assets.playSound(Assets.clickSound);
			game.setScreen(new MainMenuScreen(game));
		}
		back.setScale(1f);
		return false;
	}

	@Override
	public void update(float deltaTime) {
		//MOVING SCREEN
		if(Gdx.input.isTouched()) {		
			// Converts the drag from screen pixels to stage units. For example, a device 960
			// pixels tall over the 480-unit stage gives a divisor of 2, so a 10-pixel drag moves
			// the text 5 units. A downward drag (positive deltaY) moves the text down.
			deltaY = Gdx.input.getDeltaY() /(Gdx.graphics.getHeight()/stage.getHeight());
			creditTextY -= deltaY;
			creditText2Y -= deltaY;
			
		} else {
			// Auto-scrolls up at 20 units per second only when no touch is active.
			creditTextY += deltaTime * 20;
			creditText2Y += deltaTime * 20;
		}
		//Bounds check
		if(creditTextY <= -mTextSize - mTextOffset) {
			creditTextY = creditText2Y + mTextSize + mTextOffset;
		}
		// With stage height 480, text 600 and gap 480, the upper thresholds are 1780 for the first
		// copy and 1560 for the second.
		if(creditTextY >= 220 + stage.getHeight() + mTextSize + mTextOffset) {
			creditTextY = creditText2Y - mTextSize - mTextOffset;
		}
		if(creditText2Y <= -mTextSize - mTextOffset) {
			creditText2Y = creditTextY + mTextSize + mTextOffset;
		}
		if(creditText2Y >= stage.getHeight() + mTextSize + mTextOffset) {
			creditText2Y = creditTextY - mTextSize - mTextOffset;
		}
		
	}

}
