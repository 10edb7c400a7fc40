/*
 * Stand-in for libGDX's old tiled API: one tile layer of a TMX map.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.HashMap;

public class TiledLayer {
	public String name;
	public final HashMap<String, String> properties = new HashMap<String, String>();
	/** Global tile ids by row (0 at the top) and column; 0 is an empty cell. */
	public int[][] tiles;
}
