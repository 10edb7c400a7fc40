package troll.dumb.way.to.die.doodlegames.free.objects;

public class MovingPlatform extends StaticObject
{

	public MovingPlatform(float x, float y, int id)
	{
		super(x, y, 1.0f, 1.0f, id);
		setUpPlatform(id);
	}
	
	private void setUpPlatform(int id)
	{
		// The horizontal platform moves sideways at 3.5 and has a thin 2x0.41 collision box. The
		// vertical one moves at 3.5 and has a 1x0.35 box.
		if (id == PLATFORM_HORIZONTAL)
		{
			setId(PLATFORM_HORIZONTAL);
			position.y -= 0.05f;
			velocity.set(5 * 0.7f, 0);
			bounds.setWidth(2f);
			bounds.setHeight(0.41f);
			setWidth(2f);
			setHeight(2f);
		}
		else if (id == PLATFORM_VERTICAL)
		{
			setId(PLATFORM_VERTICAL);
			position.y -= 0.3f;
			velocity.set(0, 5 * 0.7f);
			bounds.setWidth(1f);
			bounds.setHeight(0.35f);
			setWidth(1f);
			setHeight(1f);
		}
		// init runs last, after size and velocity are set.
		init();
	}
}
