/*
 * Runs the animated main menu: a 800x480 stage of image buttons that slide and spin into place, a
 * pulsing logo, drifting clouds, and stars that fall from above or burst out of empty-space taps.
 * The screen registers itself as the input processor and passes a button press on to the stage
 * only on release over the same actor, so press and release together trigger the button's
 * listener. Each frame, update moves the clouds and star physics, then present draws the
 * background layer with the batcher and lets the stage animate and draw the buttons. The
 * constructor also grants one-time starting tokens through Preferences.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.List;

import troll.dumb.way.to.die.doodlegames.free.objects.MenuCloud;
import troll.dumb.way.to.die.doodlegames.free.other.DynamicGameObject;
import troll.dumb.way.to.die.doodlegames.free.other.Preferences;
import troll.dumb.way.to.die.doodlegames.free.other.Screen;

public class MainMenuScreen extends Screen implements InputProcessor {

	/**
	 * The button the current touch went down on, set in touchDown and cleared on release or when
	 * the drag leaves every actor; update spins it while it is held.
	 */
	private Actor pressedActor;
	/**
	 * Starts at the 3-second spawn threshold, so the first frame with a positive delta already
	 * drops a pair of stars.
	 */
	private float elapsed = 3;
	/**
	 * False while a touch that must be ignored is still down, such as one held when the screen was
	 * created or one dragged off every actor; the next touchUp sets it back to true without
	 * acting.
	 */
	private boolean pollInput = true;
	/**
	 * Direction of the logo's pulse, -1 shrinking or +1 growing.
	 */
	private float scale = -1;
	private SpriteBatch batcher;
	private Stage stage;
	private TextureRegion star;
	public final List<DynamicGameObject> stars;
	public final List<MenuCloud> clouds;
	private Image logo;
	private Image play;
	private Image shop;
	private Image achievements;
	private Image settings;
	private Image about;
	private Image share;
	private Image exit;
	private Vector3 touchPoint;

	public MainMenuScreen(Game game) {
		super(game);
		// The screen itself takes raw input, so the stage gets no events except the ones touchUp
		// passes on.
		Gdx.input.setInputProcessor(this);
		this.batcher = new SpriteBatch();
		this.stage = new Stage(800, 480, true);
		// A 128x128 cell of the shared tile sheet, three tile widths across and two down, drawn
		// for every star.
		this.star = new TextureRegion(Assets.tile, World.tileWidth * 3, World.tileWidth * 2, 128, 128);
		this.stars = new ArrayList<DynamicGameObject>();
		this.clouds = new ArrayList<MenuCloud>();
		// Two clouds; present draws the one at index 1 mirrored.
		MenuCloud cloud = new MenuCloud(160, 300);
		this.clouds.add(cloud);
		cloud = new MenuCloud(800, 40);
		this.clouds.add(cloud);
		this.logo = new Image(Assets.logo);
		this.logo.setWidth(480);
		this.logo.setHeight(128);
		this.logo.setX(this.stage.getWidth() / 2 - this.logo.getWidth() / 2);
		this.logo.setY(160 + this.stage.getHeight());
		// The logo starts fully transparent and above the stage; present fades it in and moves it
		// down.
		this.logo.getColor().a = 0;
		this.logo.setOrigin(this.logo.getWidth() / 2, this.logo.getHeight() / 2);
		this.play = new Image(Assets.play);
		this.play.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Assets.playSound(Assets.clickSound);
				MainMenuScreen.this.game.setScreen(new LevelSelectionRevamp(MainMenuScreen.this.game));
				return true;
			}
		});
		this.play.setWidth(225);
		this.play.setHeight(64);
		// The three large buttons start off-screen at different x positions; present moves them
		// horizontally to the centre and leaves their y unchanged.
		this.play.setX(-512);
		// 480 * 0.53333336 = 256, so play ends up at y = 32 + 256 - 48 = 240, achievements at 144
		// and shop at 48.
		this.play.setY(32 + (this.stage.getHeight() * 0.53333336F - 32.0F - 16));
		this.play.setOrigin(this.play.getWidth() / 2, this.play.getHeight() / 2);
		this.shop = new Image(Assets.shop);
		this.shop.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Assets.playSound(Assets.clickSound);
				MainMenuScreen.this.game.setScreen(new ShopScreen(MainMenuScreen.this.game));
				return true;
			}
		});
		this.shop.setWidth(225);
		this.shop.setHeight(64);
		this.shop.setX(-2024);
		this.shop.setY((this.stage.getHeight() * 0.53333336F) - 32.0F - 16 - 128 - 32 );
		this.shop.setOrigin(this.shop.getWidth() / 2, this.shop.getHeight() / 2);
		this.achievements = new Image(Assets.achievement);
		this.achievements.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Assets.playSound(Assets.clickSound);
				if(Game.UNLOCKED)
					MainMenuScreen.this.game.setScreen(new AchievementScreen(MainMenuScreen.this.game));
				else
					MainMenuScreen.this.game.overlapScreen(new UnlockGameScreen(MainMenuScreen.this.game,MainMenuScreen.this));
				return true;
			}
		});
		this.achievements.setWidth(576);
		this.achievements.setHeight(64);
		this.achievements.setX(1824);
		this.achievements.setY((this.stage.getHeight() * 0.53333336F) - 32.0F - 16 - 64);
		this.achievements.setOrigin(this.achievements.getWidth() / 2, this.achievements.getHeight() / 2);
		this.settings = new Image(Assets.settings);
		this.settings.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Assets.playSound(Assets.clickSound);
				MainMenuScreen.this.game.setScreen(new SettingsScreen(MainMenuScreen.this.game));
				return true;
			}
		});
		this.settings.setWidth(72);
		this.settings.setHeight(72);
		this.settings.setX(8);
		this.settings.setY(-256);
		this.settings.setOrigin(this.settings.getWidth() / 2, this.settings.getHeight() / 2);
		// The sequence makes settings rise to y 8 first and spin half a turn only afterwards,
		// while about below moves and spins at the same time.
		this.settings.addAction(Actions.sequence(Actions.moveTo(8, 8, 0.38F), Actions.rotateBy(-180, 0.4F)));
		this.about = new Image(Assets.about);
		this.about.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Assets.playSound(Assets.clickSound);
				if (Gdx.app.getType() == Application.ApplicationType.Android)
					MainMenuScreen.this.game.android.showFeatured();
				MainMenuScreen.this.game.setScreen(new InfoScreen(MainMenuScreen.this.game));
				return true;
			}
		});
		this.about.setWidth(72);
		this.about.setHeight(72);
		this.about.setX(88);
		this.about.setY(-256);
		this.about.setOrigin(this.about.getWidth() / 2, this.about.getHeight() / 2);
		this.about.addAction(Actions.parallel(Actions.moveTo(88, 8, 0.38F), Actions.rotateBy(-720, 0.7F)));
		this.share = new Image(Assets.share);
		this.share.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Assets.playSound(Assets.clickSound);
				MainMenuScreen.this.game.showShare();
				return true;
			}
		});
		this.share.setWidth(72);
		this.share.setHeight(72);
		this.share.setX(128 + this.stage.getWidth());
		this.share.setY(8);
		this.share.setOrigin(this.share.getWidth() / 2, this.share.getHeight() / 2);
		// Two separately added actions run side by side, so share spins while it slides in from
		// beyond the right edge to 4 pixels from it.
		this.share.addAction(Actions.rotateBy(720, 0.7F));
		this.share.addAction(Actions.moveTo(this.stage.getWidth() - this.share.getWidth() - 4, 8, 0.6F));
		this.exit = new Image(Assets.exit);
		this.exit.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Assets.playSound(Assets.clickSound);
				MainMenuScreen.this.game.android.showFeatured();
				Gdx.app.exit();
				return true;
			}
		});
		this.exit.setWidth(42);
		this.exit.setHeight(42);
		this.exit.setX(-200);
		this.exit.setY(this.stage.getHeight() - 42 - 4);
		this.exit.setOrigin(this.exit.getWidth() / 2, this.exit.getHeight() / 2);
		this.exit.addAction(Actions.moveTo(8, this.exit.getY(), 0.7F));
		this.exit.addAction(Actions.rotateBy(-360, 0.7F));
		
		// Actors added later are drawn above earlier ones and are hit-tested first.
		this.stage.addActor(this.exit);
		this.stage.addActor(this.about);
		this.stage.addActor(this.settings);
		this.stage.addActor(this.logo);
		this.stage.addActor(this.play);
		this.stage.addActor(this.shop);
		this.stage.addActor(this.achievements);
		this.stage.addActor(this.share);
		this.touchPoint = new Vector3();
		// A finger still down from the previous screen would otherwise fire a button on this
		// screen when it is released.
		if (Gdx.input.isTouched()) {
			this.pollInput = false;
		}
		if(Game.UNLOCKED){
			// First run of the unlocked game resets tokens to 10 and adds one per achievement
			// already unlocked, showing each one; with 3 unlocked the balance becomes 13.
			if(Preferences.get.getBoolean("firstPaid", true)){
				Preferences.get.putBoolean("firstPaid", false);
				Preferences.get.putInteger("tokens", 10);
				for(Achievements.Achievement a : Achievements.Achievement.values()){
					if(game.achievements.isUnlocked(a)){
						game.achievements.showAchievement(a);
						Preferences.get.putInteger("tokens", Preferences.get.getInteger("tokens", 10)+1);
					}
				}
				Preferences.flush();
			}
		}else{
			// First run of the free game adds 2 to whatever balance is stored, defaulting to 0.
			if(Preferences.get.getBoolean("firstFree",true)){
				Preferences.get.putBoolean("firstFree", false);
				Preferences.get.putInteger("tokens", Preferences.get.getInteger("tokens", 0)+2);
				Preferences.flush();
			}
		}
		this.stage.getCamera().update();
	}

	private void resetRotation(Image image) {
		// Target is the rotation with its remainder by 360 removed, so Java's signed remainder
		// snaps toward zero: 450 goes to 360 and -200 goes to 0.
		if ((image.getRotation() % 360 != 0) && (Math.abs(image.getRotation()) % 360 <= 359)) {
			image.addAction(Actions.rotateTo(image.getRotation() - image.getRotation() % 360, 0.2F));
		}
	}
	private void resetScale() {
		this.play.setScale(1);
		this.shop.setScale(1);
		this.achievements.setScale(1);
		this.settings.setScale(1);
		this.exit.setScale(1);
		this.about.setScale(1);
		this.share.setScale(1);
		// The snap back is skipped while the icon still has more than one action queued, so it
		// does not fight its entry spin.
		if (this.share.getActions().size <= 1) {
			resetRotation(this.share);
		}
		if (this.about.getActions().size <= 1) {
			resetRotation(this.about);
		}
	}

	public void dispose() {
		this.stage.dispose();
		this.batcher.dispose();
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	public void pause() {
		// Saves pending preference changes such as token counts when the app is paused.
		Preferences.flush();
	}

	public void present(float deltaTime) {
		// Only the colour buffer is cleared.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		this.batcher.setProjectionMatrix(this.stage.getCamera().combined);
		// Blending is off for the full-screen opaque background and back on for the clouds, stars
		// and text drawn over it.
		this.batcher.disableBlending();
		this.batcher.begin();
		this.batcher.draw(Assets.background, 0.0F, 0.0F, this.stage.getCamera().viewportWidth, this.stage
				.getCamera().viewportHeight, 0, 0, 960, 576, false, false);
		this.batcher.enableBlending();
		// Drawn in reverse, so cloud 0 ends up on top.
		for (int i = this.clouds.size() - 1; i >= 0; i--) {
			MenuCloud cloud = this.clouds.get(i);
			if (i == 1) {
				// second cloud is drawn mirrored horizontally
				this.batcher.draw(Assets.cloud, cloud.position.x + 256 - 128, cloud.position.y - 64, -256, 128);
			}
			else {
				this.batcher.draw(Assets.cloud, cloud.position.x - 128, cloud.position.y - 64, 256, 128);
			}
		}
		for (int i = 0; i < this.stars.size(); i++) {
			DynamicGameObject temp = this.stars.get(i);
			// Each star is centred on its position and rotated about its own centre by its
			// rotation field.
			this.batcher.draw(this.star, temp.position.x - temp.bounds.width / 2, temp.position.y - temp.bounds.height / 2, temp.bounds.width / 2, temp.bounds.height / 2, temp.bounds.width, temp.bounds.height, 1, 1, temp.rotation);
		}
		// The font is shared through Assets, so its scale is shrunk for the small right-aligned
		// notice and restored to 1 before anything else uses it.
		Assets.font.setScale(0.132F);
		Assets.font.drawMultiLine(this.batcher, " (C)Example Studio 2014", 0, 20, this.stage.getCamera().viewportWidth - 86, BitmapFont.HAlignment.RIGHT);
        Assets.font.setScale(1);
		this.batcher.end();

		// These actions are queued again every frame, each easing the logo from where it is now
		// toward its resting y over 0.2 seconds.
		this.logo.addAction(Actions.moveTo(this.logo.getX(), this.stage.getHeight() - 128 - 8 - 16, 0.2F));
		this.logo.addAction(Actions.rotateTo(0, 0.2F));
		this.logo.addAction(Actions.parallel(Actions.fadeIn(2.0F)));
		// Scale swings between about 0.8 and 1.1 at 0.3 per second; starting at 1 and shrinking,
		// it drops below 0.8 after roughly 0.67 seconds and then turns round.
		if (this.logo.getScaleX() > 1.1F) {
			this.scale = -1.0F;
		} else if (this.logo.getScaleX() < 0.8F) {
			this.scale = 1.0F;
		}
		this.logo.setScaleX(this.logo.getScaleX() + 0.3F * deltaTime * this.scale);
		this.logo.setScaleY(this.logo.getScaleY() + 0.3F * deltaTime * this.scale);

		// Like the logo, each of the three large buttons gets a new 0.2-second move toward the
		// horizontal centre every frame until it settles there.
		this.play.addAction(Actions.moveTo(this.stage.getWidth() / 2 - this.play.getWidth() / 2, this.play.getY(), 0.2F));
		this.shop.addAction(Actions.moveTo(this.stage.getWidth() / 2 - this.shop.getWidth() / 2, this.shop.getY(), 0.2F));
		this.achievements.addAction(Actions.moveTo(this.stage.getWidth() / 2 - this.achievements.getWidth() / 2, this.achievements.getY(), 0.2F));

		// Stage actions run on the graphics delta, not on the deltaTime passed in.
		this.stage.act(Gdx.graphics.getDeltaTime());
		this.stage.draw();
	}

	public void resume() {
		// Takes input back for this screen, for example after another screen has had it.
		Gdx.input.setInputProcessor(this);
	}

	public boolean scrolled(int amount) {
		return false;
	}

	public boolean touchDown(int x, int y, int pointer, int button) {
		// Converts window pixels to stage coordinates, with y pointing up.
		this.stage.getCamera().unproject(this.touchPoint.set(x, y, 0));

		if (this.pollInput) {
			// A tap on empty space, on the logo, or by any finger other than the first bursts 3 to
			// 7 stars from the touch point with random speeds of up to ±800 horizontally and ±500
			// vertically.
			if ((this.stage.hit(this.touchPoint.x, this.touchPoint.y, true) == null) || (this.stage.hit(this.touchPoint.x, this.touchPoint.y, true) == this.logo) || (pointer != 0)) {
				this.pressedActor = null;
				this.stage.getCamera().unproject(this.touchPoint.set(x, y, 0));
				int numStars = MathUtils.random(3, 7);
				for (int i = 0; i < numStars; i++) {
					DynamicGameObject star = new DynamicGameObject(this.touchPoint.x, this.touchPoint.y, 48.0F, 48.0F);
					star.accel.set(MathUtils.random(-800, 800), MathUtils.random(-500, 500));
					star.velocity.set(star.accel);
					this.stars.add(star);
				}
			}
			else {
				// Otherwise the touched button grows to 1.2 as press feedback; its action waits
				// for release.
				this.stage.hit(this.touchPoint.x, this.touchPoint.y, true).setScale(1.2F);
				this.pressedActor = this.stage.hit(this.touchPoint.x, this.touchPoint.y, true);
			}
		}
		// Returning false in all three touch handlers reports the event as unhandled.
		return false;
	}

	public boolean touchDragged(int x, int y, int pointer) {
		this.stage.getCamera().unproject(this.touchPoint.set(x, y, 0));
		// Dragging off every actor cancels the press: scales reset and the coming touchUp is
		// ignored.
		if (this.stage.hit(this.touchPoint.x, this.touchPoint.y, true) == null) {
			resetScale();
			this.pollInput = false;
			this.pressedActor = null;
		}
		return false;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		this.stage.getCamera().unproject(this.touchPoint.set(x, y, 0));
		if (this.pollInput){
			// The button fires only if the touch is released over the same actor it went down on;
			// stage.touchDown takes screen coordinates and unprojects them itself.
			if(pressedActor==this.stage.hit(this.touchPoint.x, this.touchPoint.y, true)){
				this.pressedActor = null;
				this.stage.touchDown(x, y, pointer, button);
				resetScale();
			}else{
				resetScale();
			}
		}else{
			this.pollInput = true;
		}
		return false;
	}

	public void update(float delta) {
		this.elapsed += delta;
		// Every 3 seconds two stars spawn above the stage at random x, 128 and 360 units above its
		// top edge.
		if (this.elapsed > 3.0F) {
			DynamicGameObject star = new DynamicGameObject(MathUtils.random() * this.stage.getWidth(), 128 + this.stage.getHeight(), 48.0F, 48.0F);
			// Upward acceleration of 500 against the fixed gravity of 1024 leaves a net pull of
			// 524 downward, so these stars fall more slowly than burst stars.
			star.accel.set(MathUtils.random(-60, 60), 500.0F);
			this.stars.add(star);
			star = new DynamicGameObject(MathUtils.random() * this.stage.getWidth(), 360 + this.stage.getHeight(), 48.0F, 48.0F);
			star.accel.set(MathUtils.random(-60, 60), 500.0F);
			this.stars.add(star);
			this.elapsed = 0.0F;
		}
		for (int i = 0; i < this.clouds.size(); i++) {
			this.clouds.get(i).update(delta);
		}
		int len = this.stars.size();
		for (int i = 0; i < len; i++) {
			DynamicGameObject star = this.stars.get(i);
			// Spin follows horizontal speed: faster sideways motion turns the star faster, and the
			// direction of travel sets the direction of spin.
			star.rotation += 2.0F * -delta * star.velocity.x;
			// Stars well below the bottom edge are removed, and len is refreshed so the loop keeps
			// to the list's new size.
			if (star.position.y < -128) {
				this.stars.remove(i);
				len = this.stars.size();
			}
			star.velocity.add(star.accel.x * delta, star.accel.y * delta);
			star.velocity.add(0.0F, -1024 * delta);
			star.position.add(star.velocity.x * delta, star.velocity.y * delta);
		}
		// A held button keeps spinning until release, when resetScale snaps share and about back
		// to upright.
		if (this.pressedActor == this.settings) {
			this.settings.rotate(70 * -delta);
		}
		if (this.pressedActor == this.share) {
			this.share.rotate(300 * delta);
		}
		if (this.pressedActor == this.about) {
			this.about.rotate(-300 * delta);
		}
	}
}
