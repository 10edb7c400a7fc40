/*
 * Routes lifecycle and input events to a single current Screen, and skips frames until the asset
 * manager finishes, except on the splash screen. Each frame it steps the achievement banners.
 * Subclasses supply the start screen and the Bridge actions.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;

import troll.dumb.way.to.die.doodlegames.free.other.Screen;

public abstract class Game implements ApplicationListener, InputProcessor, Bridge {

    private Screen screen;
    public static boolean DEBUGGING = false;
    public static boolean UNLOCKED = false;
    public Achievements achievements;
    float accu = 0f;
    float accumulator = 0;
    float dt = 1f / 60f;
    float delta;
    public Bridge android;
    public static final int PAID_REWARD_TOKENS = 10;

    public Game(Bridge b, boolean unlocked) {
        android = b;
        // Stored in a static field, so it gates achievement tokens, banners and isUnlocked for the
        // whole process.
        UNLOCKED = unlocked;
    }

    @Override
    public void create() {
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
        screen = getStartScreen();

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(1, 1, 1, 1);
    }

    @Override
    public void dispose() {
        screen.dispose();
        Assets.manager.dispose();
    }

    public Screen getScreen() {
        return screen;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    /**
     * Unlike setScreen, the previous screen is only paused, not disposed, and the new one is not
     * resumed.
     */
    public void overlapScreen(Screen screen) {
        this.screen.pause();
        this.screen = screen;
    }

    @Override
    public void pause() {
        screen.pause();
    }

    @Override
    public void render() {
        if (Assets.manager == null) {
            return;
        }
        // While assets are still loading, every screen except the splash screen gets only a white
        // clear.
        if (!Assets.manager.update()
                && screen.getClass() != SplashScreen.class) {
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            Gdx.gl.glClearColor(1, 1, 1, 1);
            return;
        }

        delta = Gdx.graphics.getDeltaTime();
        // Clamping to 0.08 s stops a long stall from producing one huge update step.
        if (delta > 0.08f) {
            delta = 0.08f;
        }
        accumulator += delta;

        accu += delta;
        screen.update(delta);
        // present runs at most once per render call, always with a fixed 1/60 s step. For example,
        // a delta of 0.05 calls update(0.05), presents once and leaves about 0.033 in accu.
        if (accu >= dt) {
            screen.present(dt);
            accu -= dt;
        }
        if (achievements != null) {
            // The banners get the raw, unclamped frame time, not the clamped delta.
            achievements.update(Gdx.graphics.getDeltaTime());
        }
    }

    public abstract Screen getStartScreen();

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
        screen.resume();
        updateTap();
    }

    public void setScreen(Screen screen) {
        // The old screen is paused and disposed before the new one is resumed, so it must not be
        // used again afterwards.
        this.screen.pause();
        this.screen.dispose();
        this.screen = screen;
        this.screen.resume();
    }

    public void unlock(Achievements.Achievement a) {
        achievements.unlock(a);
    }
}
