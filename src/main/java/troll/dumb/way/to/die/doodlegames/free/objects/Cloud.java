/*
 * A drifting background cloud. The constructor picks one of two textures at random, flips it
 * horizontally at random and gives it a scale of 0.8 to 1. It then moves at 0.02 times that scale,
 * left or right. update moves it and reverses direction at the world's horizontal edges, keeping
 * the sprite at the object's position.
 */
package troll.dumb.way.to.die.doodlegames.free.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import troll.dumb.way.to.die.doodlegames.free.Assets;
import troll.dumb.way.to.die.doodlegames.free.World;
import troll.dumb.way.to.die.doodlegames.free.other.DynamicGameObject;

public class Cloud extends DynamicGameObject
{
	public static final float WIDTH = 3.0f;
	public static final float HEIGHT = 1.5f;
	public static final float VELOCITY = 0.02f;

	public Sprite sprite;
	public float scale;

	public Cloud(float x, float y)
	{
		super(x, y, WIDTH, HEIGHT);
		setUpCloud();
		scale = MathUtils.random(0.8f, 1f);
		// Smaller clouds move slower: scale 0.9 gives a speed of 0.018 per second.
		velocity.set(MathUtils.randomBoolean() ? VELOCITY * scale : -VELOCITY * scale, 0);
		
		sprite.setScale(scale);
		sprite.setPosition(x, y);
	}

	private void setUpCloud()
	{
		if (MathUtils.random() < 0.5)
		{
			sprite = new Sprite(Assets.cloud);
		}
		else
			sprite = new Sprite(Assets.cloud2);

		sprite.setSize(WIDTH, HEIGHT);
		sprite.setOrigin(sprite.getWidth() / 2f, sprite.getHeight() / 2f);
		sprite.flip(MathUtils.randomBoolean(), false);
	}

	public void draw(SpriteBatch batch)
	{
		sprite.draw(batch);
	}

	@Override
	public void update(float delta)
	{
		position.add(velocity.x * delta, velocity.y * delta);

		// Position is clamped to the edge before the speed is reversed, so a large delta cannot
		// leave the cloud outside the range -WIDTH to WORLD_WIDTH.
		if (position.x < -WIDTH)
		{
			position.x = -WIDTH;
			velocity.x = VELOCITY * scale;
		}
		if (position.x > World.WORLD_WIDTH)
		{
			position.x = World.WORLD_WIDTH;
			velocity.x = -VELOCITY * scale;
		}

		sprite.setPosition(position.x, position.y);
	}
}
