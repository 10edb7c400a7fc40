/*
 * Exposes one shared libGDX preferences store named ".pref", plus a flush that persists pending
 * writes.
 */
package troll.dumb.way.to.die.doodlegames.free.other;

import com.badlogic.gdx.Gdx;

public class Preferences {
	public static com.badlogic.gdx.Preferences get = Gdx.app.getPreferences(".pref");

	public static void flush() {
		get.flush();
	}
}
