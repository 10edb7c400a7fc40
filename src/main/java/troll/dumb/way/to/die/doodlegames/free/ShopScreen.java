/*
 * Lets the player browse character skins laid out in a horizontal row 320 world units apart and
 * pick one they own. Touch drags move the stage camera, and flings give it a velocity that update
 * slows down. On release, the camera is eased to a slot through an invisible pointer actor whose x
 * the camera copies. The fields index, target and camVelocity are shared between the input
 * callbacks and update. Tapping the centred owned skin stores its slot under "selectedWheel" and
 * makes it Assets.wheel. The back arrow, unlock button and header use a second, fixed camera, so
 * they do not scroll.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.Iterator;

import troll.dumb.way.to.die.doodlegames.free.other.Preferences;
import troll.dumb.way.to.die.doodlegames.free.other.Screen;
import troll.dumb.way.to.die.doodlegames.free.other.ShopItem;

public class ShopScreen extends Screen implements InputProcessor,
		GestureDetector.GestureListener {
	/**
	 * Last drag step converted from screen pixels to stage units; it is positive when the finger
	 * moves right.
	 */
	float deltaX;

	/**
	 * UI-camera x of the last touch down; touchUp compares it with the release x to tell a tap
	 * (under 5 units of travel) from a drag.
	 */
	private float touchDownX;

	/**
	 * The fling and tap callbacks below come from this detector, which sits ahead of the screen in
	 * the multiplexer.
	 */
	private GestureDetector det = new GestureDetector(this);

	/**
	 * Caption for each slot by index. loadShopItems reads one entry per frame of the characters
	 * texture, so this needs at least that many entries or the loop throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] skinText = { "the Troll", "Complete: \nLeaper",
			"Complete: \nFast One!", "Complete: \nRage Quit",
			"Complete: \nStar Keeper", "Complete: \nGoalkeeper",
			"Complete: \nSuper Star!", "Complete: \nSIGHT!!!" };

	private ArrayList<ShopItem> skins = new ArrayList<ShopItem>();

	private InputMultiplexer mul;

	/**
	 * Side of one square skin frame in Assets.characters, in pixels. The slot count is the texture
	 * width divided by it, e.g. 1024 / 128 = 8.
	 */
	private int wheelSize;

	/**
	 * Camera x change added on each update while no finger is down. fling sets it, update pulls it
	 * towards zero by 2 per second, and update forces it to plus or minus 2 when the camera runs
	 * past either end.
	 */
	protected float camVelocity;

	/**
	 * Slot the camera should settle on; touchUp and update clamp it to 0 through skins.size() - 1
	 * whenever they recompute it.
	 */
	private int index;

	private Stage stage;

	private SpriteBatch batch;

	private Camera cam;

	private OrthographicCamera uiCam;

	private Sprite back;

	/**
	 * Hit box of the unlock button in UI-camera coordinates, matching the 144 by 48 area that
	 * present draws at the top-right corner.
	 */
	private Rectangle unlock;

	private Vector3 touchPoint;

	/**
	 * Invisible 1x1 actor used only to carry a tween; its x holds the snap animation that update
	 * copies into the camera.
	 */
	private Image pointer;

	/**
	 * Slot a tap asked to move to, or -1 for none. While it is not -1, update does not overwrite
	 * index from the camera position, and update clears it once the camera reaches that slot.
	 */
	private int target;

	public ShopScreen(Game game) {
		super(game);

		// The detector goes first so gesture events are seen before this screen's own
		// InputProcessor methods. Because the listener methods here all return false, events still
		// reach this screen's handlers.
		InputProcessor[] ips = { det, this };
		mul = new InputMultiplexer(ips);
		Gdx.input.setInputProcessor(mul);

		wheelSize = 128;
		camVelocity = 0;

		index = 0;

		// Fixed 800 by 480 virtual stage that keeps its aspect ratio; its camera scrolls the skins
		// and its batch draws everything.
		stage = new Stage(800, 480, true);
		batch = stage.getSpriteBatch();
		cam = stage.getCamera();

		// Separate camera centred on the stage area that never moves, used for the back arrow,
		// unlock button and text.
		uiCam = new OrthographicCamera(stage.getWidth(), stage.getHeight());
		uiCam.position.set(stage.getWidth() / 2, stage.getHeight() / 2, 0);

		back = new Sprite(Assets.arrow);
		back.setSize(72, 72);
		back.setOrigin(back.getWidth() / 2, back.getHeight() / 2);

		unlock = new Rectangle(stage.getWidth() - 144, stage.getHeight() - 48,
				144, 48);

		touchPoint = new Vector3();

		pointer = new Image(Assets.arrow);
		pointer.setWidth(1);
		pointer.setHeight(1);
		pointer.setX(-256);
		// Start on the stored selection. Setting target to it stops update from overwriting index
		// with the camera's slot until the camera gets there.
		index = Preferences.get.getInteger("selectedWheel", 0);
		target = index;
		pointer.setY(239);

		// Fully transparent, so the actor is never seen.
		pointer.setColor(0, 0, 0, 0);
		cam.position.x = 256;
		stage.addActor(pointer);

		loadShopItems();

	}

	/**
	 * Builds one ShopItem per 128-pixel frame of Assets.characters at x = 144 + 320 * i (144, 464,
	 * 784, ...) and y = 350 * stage height / 600, which is 280 for a height of 480.
	 */
	private void loadShopItems() {
		for (int i = 0; i < Assets.characters.getWidth() / wheelSize; i++) {

			ShopItem shop = new ShopItem(144 + (320 * i),
					350 * (stage.getHeight() / 600), new TextureRegion(
							Assets.characters, (wheelSize * i), 0, wheelSize,
							wheelSize), skinText[i]);
			skins.add(shop);

			shop.setScale(0.8f);

			// Slot 0 is owned unconditionally.
			if (i == 0) {
				shop.setOwned(true);
			}

			// Highlights the slot saved under "selectedWheel", which is 0 when nothing is saved.
			if (i == Preferences.get.getInteger("selectedWheel", 0)) {
				shop.setEnabled(true);
			}

			// In the locked build, slot 0 also resets index and runs select() with the current
			// touch position. Every other slot goes through the switch, so achievements unlock
			// skins 1 to 7 whether or not the game is unlocked.
			if (!Game.UNLOCKED && i == 0) {
				index = 0;
				select();
				shop.setEnabled(true);
			} else {
				// Each case grants ownership and swaps the caption for the skin's name once its
				// achievement is unlocked; slot 0 and any slot past 7 have no case.
				switch (i) {
				case 1: // Homeros the Donut
					if (game.achievements
							.isUnlocked(Achievements.Achievement.jumper3)) {
						shop.setOwned(true);
						shop.setText("Homeros the Donut");
					}
					break;
				case 2: // Shadow Marian
					if (game.achievements
							.isUnlocked(Achievements.Achievement.quick2)) {
						shop.setOwned(true);
						shop.setText("Shadow Marian");
					}

					break;
				case 3: // Uncle Grimmly
					if (game.achievements
							.isUnlocked(Achievements.Achievement.lucifer4)) {
						shop.setOwned(true);
						shop.setText("Uncle Grimmly");
					}
					break;
				case 4: // Golden Marshall
					if (game.achievements
							.isUnlocked(Achievements.Achievement.collector3)) {
						shop.setOwned(true);
						shop.setText("Golden Marshall");
					}

					break;
				case 5: // Bouncy Higuita
					if (game.achievements
							.isUnlocked(Achievements.Achievement.gg3)) {
						shop.setOwned(true);
						shop.setText("Bouncy Higuita");
					}

					break;
				case 6: // Star Hink
					if (game.achievements
							.isUnlocked(Achievements.Achievement.collector4)) {
						shop.setOwned(true);
						shop.setText("Star Hink");
					}
					break;
				case 7: // Fiery Chain Champ
					if (game.achievements
							.isUnlocked(Achievements.Achievement.completeGame)) {
						shop.setOwned(true);
						shop.setText("Fiery Chain Champ");
					}
					break;

				}
			}
		}
	}

	/**
	 * Acts only if the current touch, unprojected into world coordinates, lies on the skin at
	 * index and that skin is owned. The old selection is found through the stored key, so it is
	 * switched off before the key is overwritten. Then the new slot is saved and flushed, switched
	 * on, and its sprite becomes Assets.wheel.
	 */
	private void select() {
		cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

		if (skins.get(index).getBounds().contains(touchPoint.x,
				touchPoint.y)) {
			if (skins.get(index).isOwned()) {
				skins.get(Preferences.get.getInteger(
						"selectedWheel", 0)).setEnabled(false);
				Preferences.get.putInteger("selectedWheel", index);
				Preferences.flush();
				skins.get(index).setEnabled(true);
				Assets.wheel = skins.get(index).getSprite();
			}
		}

	}

	@Override
	public void dispose() {
		Assets.loadHeroParticles();
		stage.dispose();
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {

		// Swipes faster than 10 pixels per second set the coasting speed, but only once the finger
		// is up; slower swipes stop the camera. The speed is scaled to stage units and negated so
		// the camera moves against the finger. For example, 1300 px/s on a 960-pixel-high screen
		// gives 1300 / 65 = 20, divided by 960 / 480 = 2, which is -10.
		if (Math.abs(velocityX) > 10) {
			if (!Gdx.input.isTouched())
				camVelocity = -((velocityX) / 65f)
						/ (((float) Gdx.graphics.getHeight()) / stage
								.getHeight());
		} else
			camVelocity = 0;

		return false;
	}

	@Override
	public boolean keyDown(int keycode) {

		// Both the Android back key and Escape return to the main menu.
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {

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
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {

		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {

		return false;
	}

	@Override
	public void pause() {

	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialFirstPointer,
			Vector2 initialSecondPointer, Vector2 firstPointer,
			Vector2 secondPointer) {

		return false;
	}

	@Override
	public void present(float delta) {

		GLCommon gl = Gdx.gl;

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		uiCam.update();
		batch.setProjectionMatrix(uiCam.combined);

		// The background covers the whole stage, so it is drawn without blending; blending is
		// switched back on for the sprites and text over it.
		batch.disableBlending();
		batch.begin();
		batch.draw(Assets.levelSelectionBg, 0, 0, stage.getWidth(),
				stage.getHeight(), 0, 0, 960, 576, false, false);

		batch.enableBlending();
		back.draw(batch);

		if (!Game.UNLOCKED) {
			batch.draw(Assets.unlock, stage.getWidth() - 144,
					stage.getHeight() - 48, 144, 48);
		}

		Assets.font.setScale(0.16f);

		Assets.font.drawMultiLine(batch,
				"Complete achievements to unlock skins!", 0,
				stage.getHeight() - 10, stage.getWidth(),
				BitmapFont.HAlignment.CENTER);

		// Switching to the scrolling camera inside the same begin/end works because SpriteBatch
		// flushes what it has queued when its projection matrix changes.
		cam.update();
		batch.setProjectionMatrix(cam.combined);

		Iterator<ShopItem> iter = skins.iterator();
		while (iter.hasNext()) {
			iter.next().draw(batch);
		}

		batch.end();

	}

	@Override
	public void resume() {

		// Reinstalls the multiplexer on resume so this screen receives input again.
		Gdx.input.setInputProcessor(mul);
	}

	@Override
	public boolean scrolled(int amount) {

		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		// A tap halts any coasting left from an earlier fling.
		camVelocity = 0;

		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {

		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		// Uses UI coordinates because the back arrow does not scroll.
		uiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

		touchDownX = touchPoint.x;

		// Shrinks the back arrow while it is held, as press feedback.
		if (back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			back.setScale(0.85f);
		}

		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		stage.getCamera().unproject(
				touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

		// Pixel delta divided by the screen-to-stage scale; for example, a 20-pixel move on a
		// 960-pixel-high screen is 10 stage units.
		deltaX = (Gdx.input.getDeltaX())
				/ (((float) Gdx.graphics.getHeight()) / stage.getHeight());

		// Past the right limit (size * 320 + 31, which is 2591 for eight skins), only drags that
		// move the camera back left apply. Below -160, only drags that move it right apply. The
		// check runs before the move, so one step can overshoot.
		if ((cam.position.x <= (skins.size() * 320 + 31) || deltaX >= 0)
				&& (cam.position.x >= -160 || deltaX <= 0))
			cam.position.x -= deltaX;

		uiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

		// Restores the arrow's size once the finger slides off it.
		if (!back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			back.setScale(1f);
		}

		// Keeps the tween actor at the camera so a later snap starts from where the drag stopped.
		this.pointer.setX(cam.position.x);

		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		// Release drops any earlier tap target and any queued tween, so the next snap starts from
		// the current camera x.
		target = -1;

		this.pointer.setX(cam.position.x);
		this.pointer.getActions().clear();

		uiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

		if (back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			Assets.playSound(Assets.clickSound);
			game.setScreen(new MainMenuScreen(game));
		}

		if (!Game.UNLOCKED) {
			if (unlock.contains(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				game.overlapScreen(new UnlockGameScreen(game, this));
			}
		}

		// Snap to the skin slot (320 units wide) under the camera
		index = (int) ((cam.position.x - ((cam.position.x - 64) % 320)) / 320);

		// The formula above gives, at x = 700, (700 - 64) % 320 = 316 and (700 - 316) / 320 = slot
		// 1. These clamps keep the result inside the list, including for negative x, where Java's
		// % keeps the sign.
		if (index > skins.size() - 1) {
			index = skins.size() - 1;
		}

		if (index < 0) {
			index = 0;
		}

		// A release within 5 UI units of the press counts as a tap. Tapping a skin other than the
		// one at index makes it the target and returns at once, which skips select() and the arrow
		// reset. Otherwise select() runs, and it only acts on the index slot's owned skin under
		// the finger.
		if (Math.abs(touchDownX - touchPoint.x) < 5f) {

			cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

			for (int i = 0; i < skins.size(); i++) {
				ShopItem item = skins.get(i);

				if (item.getBounds().contains(touchPoint.x, touchPoint.y)) {
					if (index != i) {
						index = i;
						target = i;
						return false;
					}
				}
			}

			select();
		}

		back.setScale(1f);

		return false;
	}

	@Override
	public void update(float delta) {
		// With the finger up and coasting nearly stopped, the pointer actor is tweened over 0.8 s
		// to the index skin's x, and the camera copies the actor's x. Otherwise the actor follows
		// the camera.
		if (!Gdx.input.isTouched() && Math.abs(camVelocity) < 5) {
			pointer.addAction(Actions.moveTo(skins.get(index)
					.getPosition().x, pointer.getY(), 0.8f));

			cam.position.x = pointer.getX();
		} else {
			pointer.setX(cam.position.x);
		}

		// Advances the pointer's moveTo actions.
		stage.act(delta);

		// Scaling runs only while the camera's 320-wide slot (x / 320 rounded down for positive x)
		// is a real skin.
		int currentIndex = (int) ((cam.position.x - (cam.position.x % 320)) / 320);

		if (currentIndex < skins.size() && currentIndex >= 0) {

			Iterator<ShopItem> iterator = skins.iterator();
			while (iterator.hasNext()) {
				ShopItem skin = iterator.next();

				// Skins shrink with distance from the camera by scale = 1.1 - |dx| / 620, floored
				// at 0.75. For example, dx = 0 gives 1.1, dx = 155 gives 0.85, and from about 217
				// units on the scale stays at 0.75.
				if ((1.1f - Math.abs((cam.position.x - skin.getPosition().x) / 620f)) >= 0.75f) {
					skin.setScale(1.1f - Math.abs((cam.position.x - skin
							.getPosition().x) / 620f));
				} else {
					skin.setScale(0.75f);
				}

			}
		}

		// Friction of 2 units per second pulls the velocity towards zero from either side.
		if (camVelocity > 0) {
			camVelocity -= delta * 2;
		} else {
			camVelocity += delta * 2;
		}

		// Past the last skin's slot start, (skins.size() - 1) * 320, or below -120, the velocity
		// is forced to 2 units back towards the row.
		if (cam.position.x > (skins.size() - 1) * 320) {
			camVelocity = -2f;
		}

		if (cam.position.x < -120)
			camVelocity = 2f;

		// With no finger down and no tap target, index follows the slot the camera is over,
		// clamped to the list, so the next snap goes there.
		if (!Gdx.input.isTouched() && target == -1) {
			index = (int) ((cam.position.x - (cam.position.x % 320)) / 320);
			if (index > skins.size() - 1) {
				index = skins.size() - 1;
			}

			if (index < 0) {
				index = 0;
			}
		}

		// The tap target is finished once the camera reaches its slot.
		if ((int) ((cam.position.x - (cam.position.x % 320)) / 320) == target) {
			target = -1;
		}

		// Coasting moves the camera only while no finger is down, so it never fights a drag.
		if (!Gdx.input.isTouched())
			cam.position.add(camVelocity, 0, 0);
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {

		return false;
	}
}
