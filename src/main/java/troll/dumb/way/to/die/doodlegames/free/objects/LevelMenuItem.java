/*
 * A level-select button: a 72x72 box centred on the given point, with its level number, lock flag
 * and the star count saved under the key "stars" plus the level, e.g. "stars3".
 */
package troll.dumb.way.to.die.doodlegames.free.objects;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import troll.dumb.way.to.die.doodlegames.free.other.Preferences;

public class LevelMenuItem
{
	public static float HEIGHT = 72;
	public static float WIDTH = 72;
	public int level;
	public Vector2 position;
	public Rectangle bounds;
	public boolean locked;
	public int stars;

	public LevelMenuItem(float x, float y, int level, boolean locked)
	{
		this.level = level;
		stars = Preferences.get.getInteger("stars" + level);
		this.position = new Vector2(x, y);
		// Centred bounds: a point at x 100 spans 64 to 136.
		bounds = new Rectangle(x - WIDTH / 2, y - HEIGHT / 2, WIDTH, HEIGHT);
		this.locked = locked;
	}
}
