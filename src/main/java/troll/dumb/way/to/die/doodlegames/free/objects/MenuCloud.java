/*
 * A menu cloud that moves sideways at 6 units per second, starting rightward. It reverses at x
 * -50, resetting to -49, and at x 800, and its bounds stay centred on its position. Its side is
 * picked at random as -1 or 1.
 */
package troll.dumb.way.to.die.doodlegames.free.objects;

import java.util.Random;

import troll.dumb.way.to.die.doodlegames.free.other.DynamicGameObject;

public class MenuCloud extends DynamicGameObject
{
	public static final float WIDTH = 256.0f;
	public static final float HEIGHT = 128.0f;
	public static final float VELOCITY = 6f;
	private int side = 0;

	public MenuCloud(float x, float y)
	{
		super(x, y, WIDTH, HEIGHT);
		velocity.set(VELOCITY, 0);
		setUpCloud();
	}

	private void setUpCloud()
	{
		Random rand = new Random();
		switch (rand.nextInt(2))
		{
			case 0 :
				side = -1;
				break;
			case 1 :
				side = 1;
				break;
			default :
				side = 1;
				break;
		}
	}

	@Override
	public void update(float delta)
	{
		if (side != 3)
		{
			position.add(velocity.x * delta, velocity.y * delta);
			bounds.x = position.x - bounds.width / 2;
			bounds.y = position.y - bounds.height / 2;
			if (position.x < -50)
			{
				position.x = -49;
				velocity.x = VELOCITY;
			}
			if (position.x > 800)
			{
				position.x = 800;
				velocity.x = -VELOCITY;
			}
		}
	}
}
