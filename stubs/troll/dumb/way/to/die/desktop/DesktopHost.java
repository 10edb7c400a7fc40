/*
 * Desktop stand-in host: stands in for the Android device so that the game runs on this machine,
 * in an 800x480 window of libGDX's LWJGL backend. Its Bridge prints each platform action.
 */
package troll.dumb.way.to.die.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import troll.dumb.way.to.die.doodlegames.free.Bridge;
import troll.dumb.way.to.die.doodlegames.free.Skater;

public class DesktopHost implements Bridge {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Skater";
		config.width = 800;
		config.height = 480;
		config.useGL20 = true;
		// Exit leaves the JVM normally, so the start command ends with status 0.
		config.forceExit = false;
		new LwjglApplication(new Skater(new DesktopHost(), false), config);
	}

	private void print(String action) {
		System.out.println("Bridge: " + action);
	}

	@Override
	public void showOffers() {
		print("showOffers");
	}

	@Override
	public void showPaid() {
		print("showPaid");
	}

	@Override
	public void showFeatured() {
		print("showFeatured");
	}

	@Override
	public void showShare() {
		print("showShare");
	}

	@Override
	public void showRatePaid() {
		print("showRatePaid");
	}

	@Override
	public void showRateFree() {
		print("showRateFree");
	}

	@Override
	public void cacheAds() {
		print("cacheAds");
	}

	@Override
	public void showBanner() {
		print("showBanner");
	}

	@Override
	public void hideBanner() {
		print("hideBanner");
	}

	@Override
	public void updateTap() {
		print("updateTap");
	}
}
