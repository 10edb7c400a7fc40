/*
 * Concrete game that starts at SplashScreen. It forwards every ad, offer, rating, sharing and tap
 * call unchanged to the inherited android bridge. It ignores the key, mouse and touch callbacks by
 * returning false.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.assets.AssetManager;

import troll.dumb.way.to.die.doodlegames.free.other.Screen;

public class Skater extends Game {

	/**
	 * Creates the shared AssetManager before any screen exists; SplashScreen later polls
	 * Assets.manager while loading.
	 */
	public Skater(Bridge theBridge, boolean debug) {
		super(theBridge, debug);
		Assets.manager = new AssetManager();
	}

	@Override
	public void cacheAds() {
		android.cacheAds();

	}

	@Override
	public void create() {
		super.create();
	}

	@Override
	public Screen getStartScreen() {

		// Every launch enters through the splash, which loads assets before the menu.
		return new SplashScreen(this);
	}

	@Override
	public void hideBanner() {
		android.hideBanner();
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
	public boolean scrolled(int amount) {

		return false;
	}

	@Override
	public void showBanner() {
		android.showBanner();

	}

	@Override
	public void showFeatured() {
		android.showFeatured();

	}

	@Override
	public void showOffers() {
		android.showOffers();

	}

	@Override
	public void showPaid() {
		android.showPaid();

	}

	@Override
	public void showRateFree() {
		android.showRateFree();

	}

	@Override
	public void showRatePaid() {
		android.showRatePaid();

	}

	@Override
	public void showShare() {
		android.showShare();

	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		return false;
	}

	@Override
	public void updateTap() {
		android.updateTap();

	}

}
