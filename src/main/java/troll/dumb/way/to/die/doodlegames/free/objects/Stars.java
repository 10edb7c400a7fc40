/*
 * Fixed floats: a 0.54 square size and values 0, 0.65 and 1.
 */
package troll.dumb.way.to.die.doodlegames.free.objects;

public class Stars
{
	public static final float HEIGHT = 0.54f;
	public static final float WIDTH = 0.54f;
	public static final float StarOne = 0f;
	public static final float StarTwo = 0.65f;
	public static final float StarThree = 1f;
}
