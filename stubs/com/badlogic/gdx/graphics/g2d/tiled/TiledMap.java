/*
 * Stand-in for libGDX's old tiled API, which no served release holds: a TMX map as the game
 * reads it. TiledLoader fills it from a file.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.ArrayList;

public class TiledMap {
	/** Map size in tiles. */
	public int width, height;
	public final ArrayList<TiledLayer> layers = new ArrayList<TiledLayer>();
	public final ArrayList<TiledObjectGroup> objectGroups = new ArrayList<TiledObjectGroup>();
}
