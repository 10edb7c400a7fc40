/*
 * Stand-in for libGDX's old tiled API: reads a TMX file (tile layers in CSV or base64, plain,
 * zlib or gzip, and object groups) with libGDX's XmlReader.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class TiledLoader {

	public static TiledMap createMap(FileHandle file) {
		Element root;
		try {
			root = new XmlReader().parse(file);
		} catch (IOException e) {
			throw new GdxRuntimeException("Couldn't read map " + file, e);
		}
		TiledMap map = new TiledMap();
		map.width = root.getIntAttribute("width");
		map.height = root.getIntAttribute("height");
		// Only layer and objectgroup elements are read: tileset elements, the map's tile size and
		// the map's own properties are skipped, whereas libGDX's old loader also filled the map's
		// tile sets and tile width and height.
		for (int i = 0; i < root.getChildCount(); i++) {
			Element child = root.getChild(i);
			if (child.getName().equals("layer")) {
				TiledLayer layer = new TiledLayer();
				layer.name = child.getAttribute("name", "");
				readProperties(child, layer.properties);
				layer.tiles = readTiles(child.getChildByName("data"), map.width, map.height);
				map.layers.add(layer);
			} else if (child.getName().equals("objectgroup")) {
				TiledObjectGroup group = new TiledObjectGroup();
				group.name = child.getAttribute("name", "");
				readProperties(child, group.properties);
				for (Element element : child.getChildrenByName("object")) {
					TiledObject object = new TiledObject();
					object.name = element.getAttribute("name", "");
					object.type = element.getAttribute("type", "");
					object.x = (int) element.getFloatAttribute("x", 0);
					object.y = (int) element.getFloatAttribute("y", 0);
					object.width = (int) element.getFloatAttribute("width", 0);
					object.height = (int) element.getFloatAttribute("height", 0);
					object.gid = (int) Long.parseLong(element.getAttribute("gid", "0"));
					readProperties(element, object.properties);
					group.objects.add(object);
				}
				map.objectGroups.add(group);
			}
		}
		return map;
	}

	private static void readProperties(Element element, HashMap<String, String> properties) {
		Element list = element.getChildByName("properties");
		if (list == null)
			return;
		for (Element property : list.getChildrenByName("property"))
			properties.put(property.getAttribute("name"), property.getAttribute("value", property.getText()));
	}

	private static int[][] readTiles(Element data, int width, int height) {
		int[][] tiles = new int[height][width];
		String encoding = data.getAttribute("encoding", "");
		String text = data.getText() == null ? "" : data.getText().trim();
		if (encoding.equals("csv")) {
			String[] ids = text.split("\\s*,\\s*");
			for (int i = 0; i < width * height; i++)
				tiles[i / width][i % width] = (int) Long.parseLong(ids[i].trim());
		} else if (encoding.equals("base64")) {
			try {
				InputStream in = new ByteArrayInputStream(Base64Coder.decode(text.replaceAll("\\s", "")));
				String compression = data.getAttribute("compression", "");
				if (compression.equals("zlib"))
					in = new InflaterInputStream(in);
				else if (compression.equals("gzip"))
					in = new GZIPInputStream(in);
				DataInputStream bytes = new DataInputStream(in);
				for (int i = 0; i < width * height; i++)
					tiles[i / width][i % width] = Integer.reverseBytes(bytes.readInt());
			} catch (IOException e) {
				throw new GdxRuntimeException("Couldn't read tile data", e);
			}
		} else {
			throw new GdxRuntimeException("Unsupported tile encoding: " + encoding);
		}
		return tiles;
	}
}
