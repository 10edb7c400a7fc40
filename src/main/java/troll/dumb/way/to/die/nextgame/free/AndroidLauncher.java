package troll.dumb.way.to.die.nextgame.free;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.appflood.AdNetwork;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import troll.dumb.way.to.die.doodlegames.free.Bridge;
import troll.dumb.way.to.die.doodlegames.free.Skater;

/**
 * The free edition's Android start. The game always runs with {@code false}: {@code true} is the
 * paid edition's licence. Bridge calls come from libGDX's render thread, so store and share
 * screens are started on the UI thread; the ad calls go to the ad network stand-in.
 */
public class AndroidLauncher extends AndroidApplication implements Bridge {

	/** This app's store id (its package). */
	public static final String FREE_ID = "troll.dumb.way.to.die.nextgame.free";
	/** The paid edition's store id. */
	public static final String PAID_ID = "troll.dumb.way.to.die.nextgame";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// GL ES 2.0, as on the desktop host.
		config.useGL20 = true;
		// The game reads no sensors.
		config.useAccelerometer = false;
		config.useCompass = false;
		initialize(new Skater(this, false), config);
	}

	private void start(final Intent intent) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startActivity(intent);
			}
		});
	}

	private void openStorePage(String id) {
		start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
	}

	private static String webStoreLink(String id) {
		return "https://play.google.com/store/apps/details?id=" + id;
	}

	@Override
	public void showShare() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, "I'm rolling past spikes and saws in this one-touch platformer."
				+ " Get it free: " + webStoreLink(FREE_ID));
		start(Intent.createChooser(send, "Share"));
	}

	@Override
	public void showRateFree() {
		openStorePage(FREE_ID);
	}

	@Override
	public void showRatePaid() {
		openStorePage(PAID_ID);
	}

	@Override
	public void showPaid() {
		openStorePage(PAID_ID);
	}

	@Override
	public void showFeatured() {
		AdNetwork.showFeatured();
	}

	@Override
	public void showOffers() {
		AdNetwork.showOffers();
	}

	@Override
	public void cacheAds() {
		AdNetwork.cacheAds();
	}

	@Override
	public void showBanner() {
		AdNetwork.showBanner();
	}

	@Override
	public void hideBanner() {
		AdNetwork.hideBanner();
	}

	@Override
	public void updateTap() {
		AdNetwork.updateTap();
	}
}
