/*
 * Shows an end-of-game credits screen in which two copies of one text block, each under a logo,
 * scroll upward endlessly, with a back arrow in the corner. The constructor makes this screen the
 * input processor, measures the text, and places the second copy one full block below the first.
 * update moves both copies and moves any copy that has passed its threshold back below the other.
 * present draws the background, arrow, logos and text. Releasing a touch on the arrow, or pressing
 * the back or escape key, opens the main menu.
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

public class GameComplete extends Screen implements InputProcessor{

	
	/**
	 * Built once when the screen is created, so the death count from the "tries" preference (0 if
	 * unset) stays fixed while the screen is shown.
	 */
	private String text = "Thanks for Playing!\n\n"
			+ "Cheers\n"
			+"Paper Hat Studio\n\n"
			+"You have died " + Preferences.get.getInteger("tries", 0) + " times!" + "\n\n"
			+ "Hope you enjoyed the game!\n" 
			+ "Be sure to complete all\n"
			+ "achievements as well!" + "\n\n\n"
			+ "CREATED BY:\n"
			+ "Alex Miller\n\n"
			+ "LEVEL DESIGN ASSISTANT:\n"
			+ "Sam Carter\n\n"
			+ "SPECIAL THANKS TO:\n"
			+ "LibGDX\n"
			+ "Jordan Reed\n"
			+ "Casey Moore\n"
			+ "And everyone who supported me\n\n"
			+ "contact@studio.example\n"
			+ "studio.example\n\n"
			+ "All rights reserved\n"
			+ "(c)2014 Paper Hat Studio\n\n";


	/**
	 * Gap in stage units between the bottom of one copy's text and the logo of the next copy.
	 */
	private float mTextOffset = 280;
	private Stage stage;
	private Camera guiCam;
	private SpriteBatch batcher;
	private Vector3 touchPoint;
	private Sprite back;

	/**
	 * Height of the text block at scale .2; used for the spacing and the wrap thresholds.
	 */
	private float mTextSize;
	private float creditTextY;
	private float creditText2Y;

	public GameComplete(Game game) {
		super(game);
		Gdx.input.setInputProcessor(this);
		// A fixed 800x480 virtual stage, so all positions below are in those units whatever the
		// device resolution.
		stage = new Stage(800, 480, true);
		guiCam = stage.getCamera();
		batcher = stage.getSpriteBatch();
		touchPoint = new Vector3();
		back = new Sprite(Assets.arrow);
		back.setSize(72, 72);
		back.setOrigin(36, 36);
		Assets.font.setScale(.2f);
		// Measured after setting scale .2, the same scale present draws with. Otherwise the
		// spacing would not match the drawn text.
		mTextSize = Assets.font.getMultiLineBounds(text).height;
		creditTextY = 160;
		// Places the second copy one block (text + gap + 128-unit logo) below the first. For
		// example, with text 600 tall this gives 160 - 600 - 280 - 128 = -848.
		creditText2Y = 160 - mTextSize - mTextOffset - 128;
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
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		// The background is opaque, so it is drawn with blending off and blending is turned back
		// on for the sprites after it.
		batcher.disableBlending();
		batcher.begin();
		// Stretches a 960x576 source region over the whole 800x480 stage.
		batcher.draw(Assets.background, 0, 0, stage.getWidth(), stage.getHeight(), 0, 0, 960, 576, false, false);
		batcher.enableBlending();
		back.draw(batcher);
		batcher.draw(Assets.logo, stage.getWidth() / 2 - 240, creditTextY, 480, 128);
		batcher.draw(Assets.logo, stage.getWidth() / 2 - 240, creditText2Y, 480, 128);
		Assets.font.setScale(.2f);
		// drawMultiLine takes y as the top of the text, so each text block starts 48 units below
		// its logo's bottom edge.
		Assets.font.drawMultiLine(batcher, text, 0, creditTextY - 48, stage.getWidth(), BitmapFont.HAlignment.CENTER); 
		Assets.font.drawMultiLine(batcher, text, 0, creditText2Y - 48, stage.getWidth(), BitmapFont.HAlignment.CENTER);
		// The font is shared through Assets, so its scale is reset to 1 for other code that draws
		// with it.
		Assets.font.setScale(1f);


		batcher.end();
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
		// Reads the pointer from Gdx.input and unprojects it from y-down screen pixels into stage
		// coordinates before the hit test against the arrow.
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		if (back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			// Shrinks the arrow while it is pressed. touchDragged restores it if the finger slides
			// off, and touchUp always restores it.
			back.setScale(.85f);
		} 
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		if (!back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			back.setScale(1f);
		} 
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		if (back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			game.setScreen(new MainMenuScreen(game));

		}
		back.setScale(1f);
		return false;
	}

	@Override
	public void update(float deltaTime) {
		// Scrolls 32 units per second. At 60 frames per second that is about 0.53 units per frame.
		creditTextY += deltaTime * 32;
		creditText2Y += deltaTime * 32;
		// With stage height 480 and text 600, the first copy wraps at y 1580 and the second at
		// 1360. A wrapped copy is placed one block below the other, the same spacing the
		// constructor uses.
		if(creditTextY >= 220 + stage.getHeight() + mTextSize + mTextOffset) {
			creditTextY = creditText2Y - mTextSize - mTextOffset - 128;
		}
		if(creditText2Y >= stage.getHeight() + mTextSize + mTextOffset) {
			creditText2Y = creditTextY - mTextSize - mTextOffset - 128;
		}
	}

}
