/*
 * Turns one layer of a Tiled map into game objects measured in tiles, with y flipped so it grows
 * upward. The object-group constructor converts pixel positions of each object. The tile
 * constructor walks the grid, places the hero at tile 21 and makes a 1x1 object for every other
 * non-zero tile. addObject builds each object, sends anchors to world.platformAnchors and text
 * objects to the world's first layer, and keeps the rest here. Layer properties apply to every
 * object the layer builds.
 */
package troll.dumb.way.to.die.doodlegames.free.objects;

import com.badlogic.gdx.graphics.g2d.tiled.TiledLayer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObject;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObjectGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import troll.dumb.way.to.die.doodlegames.free.World;

public class Layer
{
	public final String name;
	public final List<StaticObject> objects = new ArrayList<StaticObject>();
	public final HashMap<String, Object> properties = new HashMap<String, Object>();
	public Layer(World world, TiledObjectGroup layer)
	{
		StaticObject staticObject;
		TiledObject tiledObject;
		name = layer.name;
		properties.putAll(layer.properties);
		Iterator<TiledObject> objectsIter = layer.objects.iterator();
		while (objectsIter.hasNext())
		{
			tiledObject = objectsIter.next();
			// Tile objects with no size default to one tile, and height also uses tileWidth.
			if (tiledObject.gid != 0)
			{
				if (tiledObject.width == 0)
					tiledObject.width = World.tileWidth;
				if (tiledObject.height == 0)
					tiledObject.height = World.tileWidth;
			}
			if (tiledObject.gid != 0)
			{
				// Shifts tile objects and truncates to int. With tileWidth 32 and a 32x32 object,
				// y drops by 32 and x is unchanged.
				tiledObject.y = (int) (tiledObject.y - (tiledObject.height / 2) - World.tileWidth / 2);
				tiledObject.x = (int) (tiledObject.x - (tiledObject.width / 2) + World.tileWidth / 2);
			}

			// Converts pixels to a centre in tile units: x 64, width 32 and tileWidth 32 give x
			// 2.5. y is flipped against WORLD_HEIGHT.
			staticObject = addObject(world, tiledObject,
					(float) tiledObject.x / World.tileWidth + ((float) tiledObject.width / World.tileWidth) / 2,
					World.WORLD_HEIGHT- (float) tiledObject.y / World.tileWidth - ((float) tiledObject.height / World.tileWidth / 2),
					(float) tiledObject.width / World.tileWidth, (float) tiledObject.height / World.tileWidth,
					tiledObject.gid);

			if (staticObject != null)
			{
				// Type, name and the object's own properties come from the map object.
				staticObject.setType(tiledObject.type);
				staticObject.setName(tiledObject.name);
				staticObject.setProperties(tiledObject.properties);
			}
		}
	}

	public Layer(World world, TiledLayer layer, int layerNumber)
	{
		name = layer.name;
		properties.putAll(layer.properties);
		int rows = layer.tiles.length;
		for (int row = 0; row < rows; row++)
		{
			int cols = layer.tiles[row].length;
			for (int col = 0; col < cols; col++)
			{
				if (layer.tiles[row][col] == 0)
					continue; // skip empty tiles

				// Tile 21 marks the hero start rather than an object. Row 0 is the top, so row 0
				// col 3 puts the hero at x 3.5, y WORLD_HEIGHT - 0.605. A start in the right half
				// of the world reverses its horizontal velocity.
				if (layer.tiles[row][col] == 21)
				{
					world.hero.position.set(col + 0.5f, World.WORLD_HEIGHT
							- row - 0.4f - 0.2f - 0.005f);
					world.hero.setLayerNumber(layerNumber);
					if (col + 0.5f > World.WORLD_WIDTH / 2)
						world.hero.velocity.x *= -1;
				}
				else
				{
					StaticObject staticObject = addObject(world, null, col + 0.5f,
							World.WORLD_HEIGHT - row - 0.5f, 1.0f, 1.0f,
							layer.tiles[row][col]);
					if (staticObject != null)
					{
						// Tile objects are named from their id, e.g. tile 5 becomes "tile5".
						staticObject.setName("tile" + staticObject.getId());
						staticObject.setType("tile");
					}
				}
			}
		}
	}

	private StaticObject addObject(World world, TiledObject tiledObject,
			float x, float y, float width, float height, int id)
	{
		// Replaced for anchors and moving platforms. Only other ids keep this plain object.
		StaticObject staticObject = new StaticObject(x, y, width, height, id);
		// Anchors go only to world.platformAnchors and not to this layer's objects list. A layer's
		// "platform_speed" replaces the default platform speed along the platform's axis.
		switch (id)
		{
			case StaticObject.ANCHOR :
				staticObject = new PlatformAnchor(x, y);
				setProperties(staticObject);
				world.platformAnchors.add((PlatformAnchor) staticObject);
				break;
			case StaticObject.PLATFORM_HORIZONTAL :
				MovingPlatform platform = new MovingPlatform(x, y, id);
				if (properties.get("platform_speed") != null)
					platform.velocity.x = Float.parseFloat(properties.get("platform_speed").toString());
				setProperties(platform);
				objects.add(platform);
				staticObject = platform;
				break;
			case StaticObject.PLATFORM_VERTICAL :
				platform = new MovingPlatform(x, y, id);
				if (properties.get("platform_speed") != null)
					platform.velocity.y = Float.parseFloat(properties.get("platform_speed").toString());
				setProperties(platform);
				objects.add(platform);
				staticObject = platform;
				break;
			// Stars are counted in totalStars. This case falls through to case 0, so text handling
			// applies too. Id 0 skips setProperties.
			default:
				if(id == StaticObject.STAR)
					world.totalStars++;
				setProperties(staticObject);
			case 0 :
				// setProperties runs before this step, so an object's own "text" property wins
				// over the layer's. Text objects move to layer 0 when one exists; otherwise they
				// stay here.
				if (tiledObject != null
						&& tiledObject.properties.get("text") != null)
					staticObject.setText(tiledObject.properties.get("text").toString());
				if (!staticObject.getText().equals("") && world.layers.size() > 0)
					world.layers.get(0).objects.add(staticObject);
				else
					objects.add(staticObject);
				break;
		}
		return staticObject;
	}

	@SuppressWarnings("unchecked")
	private void setProperties(StaticObject staticObject)
	{
		if (properties.get("visible") != null)
		{
			if ((properties.get("visible")).equals("false"))
				staticObject.setVisible(false);
			else if ((properties.get("visible")).equals("true"))
				staticObject.setVisible(true);
		}
		if (properties.get("collision") != null)
			if ((properties.get("collision")).equals("false"))
				staticObject.setCollisionEnabled(false);
		if (properties.get("enabled") != null)
			if ((properties.get("enabled")).equals("false"))
				staticObject.setEnabled(false);
		if (properties.get("text") != null)
			staticObject.setText((properties.get("text")).toString());
		if (properties.get("textSize") != null)
			staticObject.setTextScale(Float.parseFloat((properties.get("textSize")).toString()));
		if (properties.get("color") != null)
			staticObject.setColor((properties.get("color")).toString());
	}
}
