/*
 * Stand-in for libGDX's old tiled API: one object of an object group, in map pixels.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.HashMap;

public class TiledObject {
	public String name, type;
	public int x, y, width, height, gid;
	public final HashMap<String, String> properties = new HashMap<String, String>();
}
