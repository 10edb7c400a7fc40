/*
 * Stand-in for libGDX's old tiled API: one object group of a TMX map.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.ArrayList;
import java.util.HashMap;

public class TiledObjectGroup {
	public String name;
	public final HashMap<String, String> properties = new HashMap<String, String>();
	public final ArrayList<TiledObject> objects = new ArrayList<TiledObject>();
}
