/*
 * Shows the screen after the free version is completed: two copies of a message and credits text
 * scroll upward endlessly under logos, with a back arrow. The constructor registers the screen for
 * input, measures the text, and adds the stage's gutter height to the gap before placing the
 * second copy. update scrolls both copies and moves any copy past its threshold below the other.
 * present draws the background, arrow, logos and text. Releasing a touch over the arrow, or
 * pressing back or escape, opens the main menu.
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

public class GameTrialComplete extends Screen implements InputProcessor{


	/**
	 * Built at construction, so the death count comes from the "tries" preference (0 if unset) as
	 * it was when the screen opened.
	 */
	private String text = "Good job mate!\n"
			+ "You just completed the Free version!!1!\n\n"
			+ "To enjoy the game without ads,\n"
			+ "over 100 levels, achievements\n"
			+ "and more" + "\n"
			+ "consider unlocking the full game!\n\n"
			+"You have died " + Preferences.get.getInteger("tries", 0) + " times!" + "\n\n\n"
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
	 * Base gap between one copy's text and the next logo. The constructor adds the stage gutter
	 * height to it.
	 */
	private float mTextOffset = 280;




	private Stage stage;
	private SpriteBatch batcher;
	private Camera guiCam;
	private Vector3 touchPoint;
	private Sprite back;
	private float mTextSize;
	private float creditTextY;
	private float creditText2Y;

	public GameTrialComplete(Game game) {
		super(game);

		Gdx.input.setInputProcessor(this);
		// Virtual 800x480 stage. Its camera and sprite batch are reused for all drawing and touch
		// mapping.
		stage = new Stage(800, 480, true);
		batcher = stage.getSpriteBatch();
		guiCam = stage.getCamera();
		touchPoint = new Vector3();

		back = new Sprite(Assets.arrow);
		back.setSize(72, 72);
		back.setOrigin(36, 36);
		Assets.font.setScale(.2f);
		// Measured at scale .2, the scale present draws with. The spacing depends on this height.
		mTextSize = Assets.font.getMultiLineBounds(text).height;
		// Added before the second copy is placed, so both the initial spacing and the wrap
		// thresholds include the gutter.
		mTextOffset += stage.getGutterHeight();
		creditTextY = 160;
		// Initial spacing uses the 128-unit logo height. For example, with text 600 tall and no
		// gutter, the second copy starts at 160 - 600 - 280 - 128 = -848.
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
		batcher.disableBlending();
		batcher.begin();
		// Fills the stage with a 960x576 source region. It is drawn without blending because it
		// covers everything behind it.
		batcher.draw(Assets.background, 0, 0, stage.getWidth(), stage.getHeight(), 0, 0, 960, 576, false, false);
		batcher.enableBlending();
		back.draw(batcher);
		batcher.draw(Assets.logo, stage.getWidth() / 2 - 240, creditTextY, 480, 128);
		batcher.draw(Assets.logo, stage.getWidth() / 2 - 240, creditText2Y, 480, 128);
		Assets.font.setScale(.2f);
		// Text tops sit 48 units below each logo's bottom.
		Assets.font.drawMultiLine(batcher, text, 0, creditTextY - 48, stage.getWidth(), BitmapFont.HAlignment.CENTER); 
		Assets.font.drawMultiLine(batcher, text, 0, creditText2Y - 48, stage.getWidth(), BitmapFont.HAlignment.CENTER);
		// Restores the shared font's default scale after drawing.
		Assets.font.setScale(1f);
		batcher.end();


	}

	@Override
	public void resume() {}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Converts the device pointer to stage coordinates before testing it against the arrow's
		// rectangle.
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		if (back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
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
		// Runs after every release, so a press that ends off the arrow still restores its size.
		back.setScale(1f);
		return false;
	}

	@Override
	public void update(float deltaTime) {
		//MOVING SCREEN
		creditTextY += deltaTime * 36;
		// Both copies move 36 units per second, so their spacing stays constant between wraps.
		creditText2Y += deltaTime * 36;
		if(creditTextY >= stage.getHeight() + mTextSize + mTextOffset) {
			// A wrapped copy goes one text height, gap and 256 units below the other. This spacing
			// is wider than the 128-unit spacing set at construction.
			creditTextY = creditText2Y - mTextSize - mTextOffset - 256;
		}
		if(creditText2Y >= stage.getHeight() + mTextSize + mTextOffset) {
			creditText2Y = creditTextY - mTextSize - mTextOffset - 256;
		}
	}

}
