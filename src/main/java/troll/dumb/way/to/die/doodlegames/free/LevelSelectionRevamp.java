/*
 * Shows the level-selection menu as a grid of levels split into horizontal pages, each 800 units
 * wide. An invisible actor on the Stage (pointer) sets the scroll position. pan() drags it, and
 * update() animates it back to the centre of selectedPage whenever no finger is down; the level
 * camera copies its x every frame. Input flows through a multiplexer to the gesture detector and
 * then to this screen. touchUp() decides between page swipes and taps on back, unlock or a level,
 * and the chosen page is saved in Preferences.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

import troll.dumb.way.to.die.doodlegames.free.objects.LevelMenuItem;
import troll.dumb.way.to.die.doodlegames.free.other.Preferences;
import troll.dumb.way.to.die.doodlegames.free.other.Screen;

public class LevelSelectionRevamp extends Screen implements InputProcessor,
		GestureListener
{

	private GestureDetector det;
	private OrthographicCamera guiCam;
	private Camera lvlCam;
	private Stage stage;
	private SpriteBatch batcher;
	/**
	 * swipeX holds the touch-down x until touchUp(), where it is overwritten with the horizontal
	 * distance travelled.
	 */
	private float swipeX, touchDownX;
	private int currentLvl;
	private ArrayList<LevelMenuItem> levels;
	private Vector3 touchPoint;
	private Sprite back;
	/**
	 * Columns per page; together with rows this gives 18 items per page.
	 */
	private int groups = 6;
	private int pages_max = 6;
	private int rows = 3;
	private int itemOffsetX = 32;
	private int itemOffsetY = 48;
	private int selectedPage = 0;
	/**
	 * Minimum horizontal distance, in screen pixels between touch down and up, for touchUp() to
	 * turn the page.
	 */
	private int swipeNeeded = 150;
	private Rectangle unlock;
	private Image pointer;
	/**
	 * While capture is false, pan() and all of touchUp()'s swipe and tap handling are skipped;
	 * touchUp() sets it back to true at the end of every touch.
	 */
	private boolean dragged = false, capture;
	private InputMultiplexer mul;

	public LevelSelectionRevamp(Game game)
	{
		super(game);

		det = new GestureDetector(this);

		InputProcessor[] processors = new InputProcessor[]
		{ det, this };

		mul = new InputMultiplexer(processors);
		Gdx.input.setInputProcessor(mul);

		// If a finger is already down when the screen is built, that touch's release is not
		// treated as a tap or swipe here.
		if (Gdx.input.isTouched())
		{
			capture = false;
		} else
		{
			capture = true;
		}

		this.game = game;

		levels = new ArrayList<LevelMenuItem>();
		stage = new Stage(800, 480, true);
		batcher = stage.getSpriteBatch();
		lvlCam = stage.getCamera();
		// Fixed camera for the background and header, centred on the 800x480 stage so it never
		// scrolls.
		guiCam = new OrthographicCamera(stage.getWidth(), stage.getHeight());
		guiCam.position.set(stage.getWidth() / 2, stage.getHeight() / 2, 0);

		touchPoint = new Vector3();
		back = new Sprite(Assets.arrow);
		back.setSize(72, 72);
		back.setOrigin(36, 36);

		// Hit area matching where present() draws the unlock image in the top-right corner.
		unlock = new Rectangle(stage.getWidth() - 153.6f, stage.getHeight()
				- 51.2f - 2, 153.6f, 51.2f);

		selectedPage = Preferences.get.getInteger("lastPage", 0);

		pointer = new Image(Assets.arrow);
		pointer.setWidth(2);
		pointer.setHeight(2);
		// Starts the pointer at the centre of the saved page, for example page 2 gives x = 2000.
		pointer.setX(selectedPage * 800 + 400);
		pointer.setY(239);

		// The camera jumps straight to the saved page instead of animating there.
		lvlCam.position.x = pointer.getX();

		stage.addActor(pointer);

		loadLevels();
	}

	private void loadLevels()
	{
		// Count consecutive level files found on external storage or bundled
		for (int i = 1; i < 200; i++)
		{
			// Zero-pads to three digits: 7 gives level007 and 42 gives level042.
			String lvlName = "level";
			if (i < 10)
				lvlName += "00" + i;
			else if (i < 100)
				lvlName += "0" + i;
			else if (i < 1000)
				lvlName += i;

			if (Gdx.files.external("/skater/" + lvlName + ".tmx").exists()
					|| Gdx.files.internal("data/levels/" + lvlName + ".tmx")
							.exists())
			{
				// LEVEL_MAX ends as the last number in an unbroken run from level001; the first
				// gap stops the scan.
				LevelLoader.LEVEL_MAX = i;

			} else
			{
				break;
			}

		}

		currentLvl = Preferences.get.getInteger("currentLvl", 1);

		// Page count is levels divided by 18 items per page (6 columns by 3 rows), rounded up; 40
		// levels gives 3. Pages run 0 to pages_max, and the last one holds only the "Want more
		// levels?" text.
		pages_max = (LevelLoader.LEVEL_MAX + groups * rows - 1) / (groups * rows);

		// Without the unlock, only one page of levels (items 1 to 18) is built, followed by the
		// text page.
		if (!Game.UNLOCKED)
			pages_max = 1;

		// Numbers items across pages, then rows, then columns, so the grid holds pages_max * 18
		// items; 40 levels gives 54 items numbered 1 to 54.
		int k = 0;

		for (int p = 0; p < pages_max; p++)
		{
			for (int j = 0; j < rows; j++)
			{
				for (int i = 0; i < groups; i++)
				{
					k++;
					// Page offset plus a 140 left margin plus one column stride of WIDTH + 32 per
					// column.
					float x = p * 800 + 140 + (itemOffsetX + LevelMenuItem.WIDTH) * i;
					// The first row sits at two thirds of the height (320 on a 480 stage), and
					// each later row is lower by HEIGHT + 48.
					float y = 0.6666667f * stage.getHeight() - (itemOffsetY + LevelMenuItem.HEIGHT)
							* j;
					boolean locked;
					// An item is locked when its number is above currentLvl; currentLvl 5 leaves 1
					// to 5 open.
					if (currentLvl - k < 0)
					{
						locked = true;
					} else
					{
						locked = false;
					}
					LevelMenuItem temp = new LevelMenuItem(x, y, k, locked);
					levels.add(temp);
				}
			}
		}
	}

	private void select(int i)
	{
		Assets.playSound(Assets.clickSound);
		if (Game.UNLOCKED)
		{
			game.setScreen(new GameScreen(game, i, null));
		} else
		{
			// In the locked build, levels from 19 on open the unlock overlay instead of starting a
			// game.
			if (i < 19)
			{
				game.setScreen(new GameScreen(game, i, null));
			} else
			{
				game.overlapScreen(new UnlockGameScreen(game, this));
			}
		}
	}

	private void setLastPageSelected()
	{
		// Saved so the constructor reopens on this page next time.
		Preferences.get.putInteger("lastPage", selectedPage);
		Preferences.flush();
	}

	@Override
	public void dispose()
	{
		stage.dispose();

	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button)
	{
		// A positive x velocity (swipe right) goes back one page. Clearing capture stops touchUp()
		// from turning the page again or taking the same gesture as a tap.
		if (velocityX > 210)
			if (selectedPage > 0)
			{
				selectedPage--;
				setLastPageSelected();
				capture = false;
			}

		if (velocityX < -210)
			if (selectedPage < pages_max)
			{
				selectedPage++;
				setLastPageSelected();
				capture = false;
			}

		return false;
	}

	@Override
	public boolean keyDown(int keycode)
	{
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE)
		{
			game.setScreen(new MainMenuScreen(game));
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character)
	{
		return false;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		return false;
	}

	@Override
	public boolean longPress(float x, float y)
	{
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY)
	{
		if (capture)
		{
			// A move of more than 10 pixels from touch-down marks the touch as a drag, which
			// suppresses taps in touchUp().
			if (Math.abs(touchDownX - x) > 10)
				dragged = true;

			// The pointer moves opposite to the finger, so the grid follows the finger and the
			// camera follows the pointer.
			pointer.setX(pointer.getX() - deltaX);
			lvlCam.position.x = pointer.getX();
		}

		return false;
	}

	@Override
	public void pause()
	{
		Preferences.flush();
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button)
	{
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2)
	{
		return false;
	}

	@Override
	public void present(float deltaTime)
	{
		// Draws in three passes: the background with blending off under guiCam, then the scrolling
		// items and end text under lvlCam, then the fixed header, buttons and counters under
		// guiCam again.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		guiCam.update();

		batcher.setProjectionMatrix(guiCam.combined);
		batcher.disableBlending();
		batcher.begin();
		// Stretches the 960x576 background region to the stage size.
		batcher.draw(Assets.levelSelectionBg, 0, 0, stage.getWidth(),
				stage.getHeight(), 0, 0, 960, 576, false, false);
		batcher.enableBlending();

		lvlCam.update();
		batcher.setProjectionMatrix(lvlCam.combined);

		for (LevelMenuItem temp : levels)
		{
			// Skips items whose box lies outside the horizontal range visible through the level
			// camera.
			if (temp.bounds.x + LevelMenuItem.WIDTH < lvlCam.position.x
					- stage.getWidth() / 2
					|| temp.bounds.x + temp.bounds.width - LevelMenuItem.WIDTH > lvlCam.position.x
							+ stage.getWidth() / 2)
				continue;

			// Reset on every item because three-digit numbers shrink the font below.
			Assets.font.setScale(0.3f);
			batcher.draw(Assets.levelItem, temp.bounds.x, temp.bounds.y,
					LevelMenuItem.WIDTH, LevelMenuItem.HEIGHT);
			
			if(temp.locked)
			{
				batcher.draw(Assets.lock, temp.position.x - 16, temp.bounds.y + 22, 32, 32);
			}

			if (!temp.locked)
			{
				if (temp.level >= 100)
				{
					Assets.font.setScale(0.24f);
				}

				// Giving x = 0 with width position.x * 2 centres the number on position.x.
				Assets.font.drawMultiLine(
						batcher,
						temp.level + "",
						0,
						temp.position.y + Assets.font.getLineHeight() * 0.4f,
						temp.position.x * 2, BitmapFont.HAlignment.CENTER);

				// One star is centred, two are offset by 8 to each side, three start at bounds.x +
				// 4, 20 and 36; any other count draws none.
				switch (temp.stars)
				{
				case 1:
					batcher.draw(Assets.star,
							temp.position.x - 16,
							temp.bounds.y - 5, 32,
							32);
					break;
				case 2:
					batcher.draw(Assets.star,
							temp.position.x - 16 - 8,
							temp.bounds.y - 5, 32,
							32);
					batcher.draw(Assets.star,
							temp.position.x - 16 + 8,
							temp.bounds.y - 5, 32,
							32);
					break;
				case 3:
					batcher.draw(Assets.star, 4 + temp.bounds.x,
							temp.bounds.y - 5, 32,
							32);
					batcher.draw(Assets.star, 20 + temp.bounds.x,
							temp.bounds.y - 5, 32,
							32);
					batcher.draw(Assets.star, 36 + temp.bounds.x,
							temp.bounds.y - 5, 32,
							32);
					break;
				}
			}

		}

		Assets.font.setScale(0.35f);
		
		// Placed at the start of page pages_max, the extra page after the last page of levels.
		if (Game.UNLOCKED)
			Assets.font.drawMultiLine(
					batcher,
					"Want more levels?\nSend me feedback!",
					pages_max * 800 + 140,
					0.6666667f * stage.getHeight() - 50,
					530, BitmapFont.HAlignment.CENTER);
		else
			Assets.font.drawMultiLine(
					batcher,
					"Want more levels?\nUnlock the game!",
					pages_max * 800 + 140,
					0.6666667f * stage.getHeight() - 50,
					530, BitmapFont.HAlignment.CENTER);

		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		// The title's bottom sits at 40 + 0.875 * 480 - 64 = 396 on the 800x480 stage.
		batcher.draw(Assets.selectLvl, stage.getWidth() / 2 - 245.33333f, 40 + (0.875f
				* stage.getHeight() - 64), 480,
				64);
		
		if (!Game.UNLOCKED)
			batcher.draw(Assets.unlock, stage.getWidth() - 153.6f,
					stage.getHeight() - 51.2f - 2, 153.6f, 51.2f);

		batcher.draw(Assets.star, 0, stage.getHeight() - 48, 48, 48);

		Assets.font.setScale(0.19f);
		// Total stars earned out of three per level found.
		Assets.font.draw(
				batcher,
				Preferences.get.getInteger("totalStars", 0) + "/"
						+ (LevelLoader.LEVEL_MAX * 3), 49,
				stage.getHeight() - 11);

		back.draw(batcher);

		Assets.font.setScale(0.2f);
		// One-based page counter that includes the text page, for example 1/4 when pages_max is 3.
		Assets.font.drawMultiLine(batcher, (selectedPage + 1) + "/" + (pages_max + 1), 0, 35, stage.getWidth(), BitmapFont.HAlignment.CENTER);

		batcher.end();
	}

	@Override
	public void resume()
	{
		Gdx.input.setInputProcessor(mul);
	}

	@Override
	public boolean scrolled(int amount)
	{
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button)
	{
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointerIndex, int button)
	{
		// Stops the snap-back animation so a drag starts from where the pointer currently is.
		pointer.getActions().clear();
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

		// Shrinks the back arrow as press feedback; touchDragged() and touchUp() restore it.
		if (back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y))
			back.setScale(0.85f);

		// Records the start x for the swipe distance in touchUp() and the drag test in pan().
		swipeX = x;
		touchDownX = x;

		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

		if (!back.getBoundingRectangle().contains(touchPoint.x, touchPoint.y))
			back.setScale(1f);
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		if(capture)
		{
		// A touch from 500 to 300 gives -200, which is past -150 and goes to the next page.
		swipeX = x - swipeX;
		if (swipeX > swipeNeeded)
			if (selectedPage > 0)
			{
				selectedPage--;
				setLastPageSelected();
			}

		if (swipeX < -swipeNeeded)
			if (selectedPage < pages_max)
			{
				selectedPage++;
				setLastPageSelected();
			}

		if (!dragged)
		{
			// Back and unlock are hit-tested in the fixed GUI coordinates.
			guiCam.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));

			if (back.getBoundingRectangle().contains(touchPoint.x,
					touchPoint.y))
			{
				Assets.playSound(Assets.clickSound);
				game.setScreen(new MainMenuScreen(game));
			}

			if (unlock.contains(touchPoint.x, touchPoint.y))
			{
				Assets.playSound(Assets.clickSound);

				game.overlapScreen(new UnlockGameScreen(game, this));
			}

			// Levels are hit-tested in scrolled world coordinates through the level camera.
			lvlCam.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));

			for (LevelMenuItem temp : levels)
			{
				if ((temp.bounds.contains(touchPoint.x, touchPoint.y))
						&& !temp.locked)
				{
					select(temp.level);
				}
			}
		}
		}

		// Resets press feedback and gesture state after every touch, whether or not capture was
		// set.
		back.setScale(1f);
		dragged = false;
		capture = true;
		return false;
	}

	@Override
	public void update(float deltaTime)
	{
		// Advances the pointer's moveTo action; the camera then copies the pointer's x.
		stage.act(deltaTime);
		lvlCam.position.x = pointer.getX();

		// While no finger is down, adds a 0.25 s move toward the selected page centre on every
		// frame.
		if (!Gdx.input.isTouched())
			pointer.addAction(Actions.moveTo(selectedPage * 800 + 400,
					pointer.getY(), .25f));
	}

	@Override
	public boolean zoom(float initialDistance, float distance)
	{
		return false;
	}

}
