/*
 * An ANCHOR object sized 0.1 by 0.5 with a narrower 0.05-wide collision box.
 */
package troll.dumb.way.to.die.doodlegames.free.objects;

public class PlatformAnchor extends StaticObject
{
	public PlatformAnchor(float x, float y)
	{
		super(x, y, 0.1f, 0.5f, ANCHOR);
		bounds.setWidth(0.05f);
		bounds.setHeight(0.5f);
		updateBounds();
	}
}
