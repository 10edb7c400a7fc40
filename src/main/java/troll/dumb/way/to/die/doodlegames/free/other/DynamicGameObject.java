package troll.dumb.way.to.die.doodlegames.free.other;

import com.badlogic.gdx.math.Vector2;

/**
 * A GameObject that moves: velocity and acceleration per second, and a rotation in degrees.
 */
public class DynamicGameObject extends GameObject {
	public final Vector2 velocity;
	public final Vector2 accel;
	public float rotation;

	public DynamicGameObject(float x, float y, float width, float height) {
		super(x, y, width, height);
		velocity = new Vector2();
		accel = new Vector2();
	}

	public void update(float delta) {
		velocity.add(accel.x * delta, accel.y * delta);
		position.add(velocity.x * delta, velocity.y * delta);
	}
}
