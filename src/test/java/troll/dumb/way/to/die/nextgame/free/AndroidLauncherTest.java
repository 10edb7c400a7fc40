package troll.dumb.way.to.die.nextgame.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.appflood.AdNetwork;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import troll.dumb.way.to.die.doodlegames.free.Game;
import troll.dumb.way.to.die.doodlegames.free.Skater;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
	/**
	 * libGDX probes EGL 1.0 for GL ES 2.0. Robolectric never loads javax.microedition.khronos.egl
	 * into its sandbox, so that probe reaches native EGL and fails: the probe answers as a device
	 * with GL ES 2.0 does instead.
	 */
	@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	static {
		// Before AndroidApplication's static block, which would load libGDX's natives.
		GdxNativesLoader.disableNativesLoading = true;
	}

	private AndroidLauncher launcher;

	@Before
	public void startLauncher() {
		new Skater(null, true); // the paid edition last, so the launcher must set the free one
		launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
	}

	@After
	public void freeEdition() {
		Game.UNLOCKED = false; // whatever happened above, later tests see the free edition
	}

	/** Runs a Bridge call on another thread, as libGDX's render thread would. */
	private Intent started(Runnable call) throws InterruptedException {
		Thread renderThread = new Thread(call);
		renderThread.start();
		renderThread.join(5000);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void startsTheFreeEditionOfTheGame() {
		assertTrue(launcher.getApplicationListener() instanceof Skater);
		assertSame(launcher, ((Skater) launcher.getApplicationListener()).android);
		assertFalse(Game.UNLOCKED);
	}

	@Test
	public void shareOpensAChooserOfPlainTextWithTheStoreLink() throws Exception {
		Intent chooser = started(launcher::showShare);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + AndroidLauncher.FREE_ID));
	}

	@Test
	public void rateFreeOpensThisAppsStorePage() throws Exception {
		assertStorePage("troll.dumb.way.to.die.nextgame.free", started(launcher::showRateFree));
	}

	@Test
	public void ratePaidAndPaidOpenThePaidEditionsStorePage() throws Exception {
		assertStorePage("troll.dumb.way.to.die.nextgame", started(launcher::showRatePaid));
		assertStorePage("troll.dumb.way.to.die.nextgame", started(launcher::showPaid));
	}

	private static void assertStorePage(String id, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + id, intent.getDataString());
	}

	@Test
	public void adCallsOnlyReachTheLoggingStandIn() {
		launcher.showFeatured();
		launcher.showOffers();
		launcher.cacheAds();
		launcher.showBanner();
		launcher.hideBanner();
		launcher.updateTap();
		assertEquals(6, ShadowLog.getLogsForTag(AdNetwork.TAG).size());
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}
}
