/*
 * Pairs a center point with a collision rectangle built around that point.
 */
package troll.dumb.way.to.die.doodlegames.free.other;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class GameObject {
	public final Vector2 position;
	public final Rectangle bounds;

	public GameObject(float x, float y, float width, float height) {
		position = new Vector2(x, y);
		// Offsets by half the size so the box is centered: x=10 and width=4 give a left edge of 8.
		bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
	}
}
