/*
 * A scrollable list of all achievements with momentum scrolling and a fixed header. Completed
 * entries come first, spaced 160 units apart downward from the top. A gesture detector and this
 * class both receive input: fling sets a per-frame camera velocity, drags move the camera
 * directly, and taps or short touches stop the motion. update decays that velocity and pushes the
 * camera back inside its scroll limits. present draws the list through the scrolling camera, then
 * a back arrow and a completed/total count through a fixed UI camera.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import troll.dumb.way.to.die.doodlegames.free.objects.AchievementMenuItem;
import troll.dumb.way.to.die.doodlegames.free.other.Preferences;
import troll.dumb.way.to.die.doodlegames.free.other.Screen;

public class AchievementScreen extends Screen implements InputProcessor {
	/**
	 * 0 = free drag; 1 blocks drags with positive deltaY while the camera is above the top; 2
	 * blocks the other direction below the bottom limit.
	 */
	private int capture = 0;
	private Stage stage;
	private SpriteBatch batch;
	private Camera cam;
	private OrthographicCamera uiCam;
	private List<AchievementMenuItem> items;
	/**
	 * Units added to the camera's y on each update while no finger is down.
	 */
	protected float camVelocity;
	private Sprite back;
	private Vector3 touchPoint;
	private int touchDownY;
	private int completed;

	public AchievementScreen(Game game) {
		super(game);
		// Replaced by the multiplexer set at the end of the constructor.
		Gdx.input.setInputProcessor(this);
		stage = new Stage(800, 480, true);
		batch = stage.getSpriteBatch();
		cam = stage.getCamera();
		uiCam = new OrthographicCamera(stage.getWidth(), stage.getHeight());
		uiCam.position.set(stage.getWidth() / 2, stage.getHeight() / 2, 0);

		items = new ArrayList<AchievementMenuItem>();
		camVelocity = 0f;

		back = new Sprite(Assets.arrow);
		back.setSize(72, 72);
		back.setOrigin(72 / 2, 72 / 2);
		touchPoint = new Vector3();

		initAchievements();

		// The gesture detector sees each event before this screen's own touch handlers.
		InputMultiplexer multiplexer = new InputMultiplexer(new GestureDetector(
				new GestureDetector.GestureListener() {

					@Override
					public boolean zoom(float initialDistance, float distance) {
						return false;
					}

					@Override
					public boolean touchDown(float x, float y, int pointer,
							int button) {
						return false;
					}

					@Override
					public boolean tap(float x, float y, int count, int button) {
						camVelocity = 0;
						return false;
					}

					@Override
					public boolean pinch(Vector2 initialFirstPointer,
							Vector2 initialSecondPointer, Vector2 firstPointer,
							Vector2 secondPointer) {
						return false;
					}

					@Override
					public boolean pan(float x, float y, float deltaX,
							float deltaY) {
						if (Math.abs(deltaY) < 25)
							camVelocity = 0;
						return false;
					}

					@Override
					public boolean panStop(float x, float y, int pointer,
							int button) {
						return false;
					}

					@Override
					public boolean longPress(float x, float y) {
						return false;
					}

					@Override
					public boolean fling(float velocityX, float velocityY,
							int button) {
						if (Math.abs(velocityY) > 150 && !Gdx.input.isTouched()) {

							// Fling speed is turned into per-frame movement: velocityY 1200 gives
							// 20. Flings above 2500 are capped at plus or minus 41.
							camVelocity = velocityY / 60;
							if (Math.abs(velocityY) > 2500) {
								if (camVelocity > 0)
									camVelocity = 41;
								else
									camVelocity = -41;
							}
						}

						return false;
					}
				}), this);
		Gdx.input.setInputProcessor(multiplexer);
	}

	private void initAchievements() {
		// An achievement counts as completed when the preference "achievement" plus its name is
		// true.
		for (final Achievements.Achievement achievement : Achievements.Achievement.values()) {
			AchievementMenuItem item = new AchievementMenuItem(achievement,
					stage.getWidth() / 2, 0);
			if (Preferences.get.getBoolean(
					"achievement" + achievement.toString(), false)) {
				item.completed = true;
				completed++;
			}
			items.add(item);

		}

		// completed achievements first
		Collections.sort(items, new Comparator<AchievementMenuItem>() {

			@Override
			public int compare(AchievementMenuItem lhs,
					AchievementMenuItem rhs) {
				if (lhs.completed && rhs.completed || !lhs.completed
						&& !rhs.completed)
					return 0;
				if (lhs.completed && !rhs.completed)
					return -1;
				if (!lhs.completed && rhs.completed)
					return 1;

				return 0;
			}
		});

		// Each item moves down i*(128+32): item 3 ends 480 units below item 0.
		for (int i = 0; i < items.size(); i++) {
			items.get(i).getBounds().y -= i * 128;
			items.get(i).getBounds().y -= i * 32;
		}
	}

	@Override
	public void dispose() {
		batch.dispose();

	}

	@Override
	public boolean keyDown(int keycode) {
		// Back or Escape returns to the main menu.
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)
			game.setScreen(new MainMenuScreen(game));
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
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public void pause() {

	}

	@Override
	public void present(float deltaTime) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		stage.draw();

		batch.setProjectionMatrix(cam.combined);
		batch.disableBlending();
		batch.begin();
		// The background is placed at the camera's current height, so it stays fixed behind the
		// scrolling list.
		batch.draw(Assets.levelBg, 0, cam.position.y - stage.getHeight() / 2,
				stage.getWidth(), stage.getHeight(), 0, 0, 960, 576, false,
				false);
		batch.enableBlending();
		for (int i = 0; i < items.size(); i++) {
			AchievementMenuItem item = items.get(i);
			// Only items whose 128-unit-high bounds overlap the camera's visible band are drawn.
			if (item.getBounds().y < (cam.position.y + stage.getHeight() / 2)
					&& item.getBounds().y + 128 > (cam.position.y - stage
							.getHeight() / 2))
				item.draw(batch);
		}
		batch.end();

		uiCam.update();
		batch.setProjectionMatrix(uiCam.combined);
		batch.begin();
		back.draw(batch);

		// The header uses uiCam, which never scrolls, so the icon and count stay at the top.
		batch.draw(Assets.achievementIcon, 5, stage.getHeight() - 54, 48, 48);
		Assets.font.setScale(0.21f);
		Assets.font.draw(batch, completed + "/"
				+ Achievements.Achievement.values().length, 64, stage.getHeight() - 15);

		batch.end();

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
		// Unprojects through uiCam because the back arrow lives in fixed UI coordinates.
		uiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		touchDownY = y;
		if (cam.position.y > 240)
			capture = 1;
		// The bottom limit depends on item count: 10 items give 384 - 11*160 = -1376.
		if (cam.position.y < 384 + (items.size() + 1) * -160)
			capture = 2;
		if (back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			back.setScale(0.85f);
		}
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (Gdx.input.isTouched()) {
			// Screen pixels are converted to stage units: on a 960 px tall screen with a 480-unit
			// stage, a 10 px drag moves the camera 5 units.
			deltaY = Gdx.input.getDeltaY()
					/ (Gdx.graphics.getHeight() / stage.getHeight());
			if (deltaY > 0 && capture == 1 || deltaY <= 0 && capture == 2)
				return false;
			cam.position.y += deltaY;
		}
		uiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		// Sliding off the arrow drops its pressed scale, so the release will not trigger it.
		if (!back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			back.setScale(1f);
		}
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// A release within 5 px of the press counts as a tap and stops momentum.
		if (Math.abs(touchDownY - y) < 5)
			camVelocity = 0;
		uiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		if (back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			Assets.playSound(Assets.clickSound);
			game.setScreen(new MainMenuScreen(game));
		}
		capture = 0;
		back.setScale(1f);
		return false;
	}

	@Override
	public void update(float deltaTime) {
		// Velocity shrinks by 2 units per second toward zero; it can cross zero and then flip
		// sign.
		if (camVelocity > 0)
			camVelocity -= deltaTime * 2;
		else
			camVelocity += deltaTime * 2;
		// Past the top (y > 40) or below the bottom limit, the velocity is replaced by a constant
		// 2-unit pull back toward the range.
		if (cam.position.y > 40)
			camVelocity = -2;
		if (cam.position.y < 384 + (items.size() + 1) * -160)
			camVelocity = 2;

		// Momentum applies only while no finger is down; dragging moves the camera directly.
		if (!Gdx.input.isTouched()) {

			cam.position.add(0, camVelocity, 0);
		}

	}

	/**
	 * Last drag step in stage units, written by touchDragged.
	 */
	float deltaY;

}
