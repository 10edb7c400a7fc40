/*
 * Writes a 6 by 4 TMX map to a temporary file, then stubs the external path LevelLoader asks for
 * so that it returns this file. The first test builds a World from the same tiles in four
 * encodings (csv, plain base64, zlib and gzip) and checks the same world each time. The second
 * shows that level 1 loads its bundled map until an external file exists, and that level 9 loads
 * as null.
 */
package troll.dumb.way.to.die.doodlegames.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import troll.dumb.way.to.die.doodlegames.free.objects.MovingPlatform;
import troll.dumb.way.to.die.doodlegames.free.objects.StaticObject;

/**
 * Levels read from TMX files on external storage, as LevelLoader finds them, build the world
 * their map describes.
 */
public class LevelLoaderTest {
	/**
	 * The map's size in tiles, written into the TMX and expected back as the world's size.
	 */
	private static final int W = 6, H = 4;
	/**
	 * Tile ids row by row, with the first row at the top.
	 */
	private static final int[] GIDS = {
			0, 0, 0, 0, 0, 0,
			0, 0, 20, 0, 0, 0,
			0, 21, 0, 0, 0, 0,
			2, 2, 2, 35, 36, 35 };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// Clears the records, sets the level count to 2 and gives external storage a fresh empty
		// folder, so no other level file is found.
		Fixtures.setUp();
	}

	/**
	 * Tiles are 128 px, so the sign at x 512, y 0 is column 4, top row, with its centre at (4.5, H
	 * - 0.5). The bonus tile object at x 640, y 256 has its bottom edge two tiles down, so its
	 * centre is (5.5, H - 1.5).
	 */
	private static String tmx(String data) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<map version=\"1.0\" orientation=\"orthogonal\" width=\"" + W + "\" height=\"" + H
				+ "\" tilewidth=\"128\" tileheight=\"128\">\n"
				+ " <layer name=\"ground\" width=\"" + W + "\" height=\"" + H + "\">\n  " + data + "\n </layer>\n"
				+ " <objectgroup name=\"signs\">\n"
				+ "  <properties><property name=\"textSize\" value=\"2\"/></properties>\n"
				+ "  <object name=\"hello\" type=\"sign\" x=\"512\" y=\"0\" width=\"128\" height=\"128\">\n"
				+ "   <properties><property name=\"text\" value=\"Hello\"/></properties>\n"
				+ "  </object>\n"
				+ "  <object name=\"bonus\" gid=\"20\" x=\"640\" y=\"256\"/>\n"
				+ " </objectgroup>\n"
				+ "</map>\n";
	}

	private static String base64(String compression) throws IOException {
		// TMX base64 data is 4 bytes per id, little endian.
		ByteBuffer bytes = ByteBuffer.allocate(GIDS.length * 4).order(ByteOrder.LITTLE_ENDIAN);
		for (int gid : GIDS)
			bytes.putInt(gid);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		OutputStream data = compression.equals("zlib") ? new DeflaterOutputStream(out)
				: compression.equals("gzip") ? new GZIPOutputStream(out) : out;
		data.write(bytes.array());
		// Closing finishes the compressed stream; without it the zlib or gzip trailer would be
		// missing.
		data.close();
		// An empty name gives no compression attribute, so the data is read as plain base64.
		String attribute = compression.isEmpty() ? "" : " compression=\"" + compression + "\"";
		return "<data encoding=\"base64\"" + attribute + ">" + Base64.getEncoder().encodeToString(out.toByteArray())
				+ "</data>";
	}

	private World external(int level, String tmx) throws IOException {
		File file = folder.newFile();
		Files.write(file.toPath(), tmx.getBytes("UTF-8"));
		// Level 3 is looked up as "/skater/level003.tmx".
		doReturn(new FileHandle(file)).when(Gdx.files).external("/skater/level00" + level + ".tmx");
		return new World(mock(World.WorldListener.class), level, new LevelLoader().load(level), null);
	}

	@Test
	public void eachEncodingBuildsTheWorldTheMapDescribes() throws IOException {
		StringBuilder csv = new StringBuilder("<data encoding=\"csv\">");
		for (int i = 0; i < GIDS.length; i++)
			csv.append(i == 0 ? "" : i % W == 0 ? ",\n" : ",").append(GIDS[i]);
		String[] data = { csv.append("</data>").toString(), base64(""), base64("zlib"), base64("gzip") };
		for (String tiles : data) {
			World world = external(3, tmx(tiles));
			assertEquals(W, World.WORLD_WIDTH, 0);
			assertEquals(H, World.WORLD_HEIGHT, 0);
			// Tile 21 places the hero in its cell and adds no object.
			assertEquals(1.5f, world.hero.position.x, 0.001f);
			// The hero's tile is in the third row from the top, the cell from y 1 to 2, and the
			// hero sits 0.605 below that cell's top (1.395).
			assertEquals(H - 2 - 0.605f, world.hero.position.y, 0.001f);
			assertTrue(world.findObjectById(21).isEmpty());
			assertEquals(2, world.layers.size());
			StaticObject star = world.findObjectByName("tile20").get(0);
			// Tile 20 lies in column 2 of the second row, so its centre is (2.5, H - 1.5).
			assertEquals(2.5f, star.position.x, 0.001f);
			assertEquals(H - 1.5f, star.position.y, 0.001f);
			assertEquals(2, world.platformAnchors.size());
			assertTrue(world.findObjectById(36).get(0) instanceof MovingPlatform);
			// Objects keep their name, type and properties.
			StaticObject sign = world.findObjectByName("hello").get(0);
			assertEquals("sign", sign.getType());
			assertEquals("Hello", sign.getText());
			assertEquals(4.5f, sign.position.x, 0.001f);
			assertEquals(H - 0.5f, sign.position.y, 0.001f);
			// Text objects are drawn with the first layer.
			assertTrue(world.layers.get(0).objects.contains(sign));
			StaticObject bonus = world.findObjectByName("bonus").get(0);
			assertEquals(5.5f, bonus.position.x, 0.001f);
			assertEquals(H - 1.5f, bonus.position.y, 0.001f);
			// Tile objects take their group's properties.
			assertEquals(2, bonus.getTextScale(), 0);
			// One star in the tile layer and one in the object group.
			assertEquals(2, world.totalStars);
		}
	}

	@Test
	public void externalLevelsComeBeforeBundledOnes() throws IOException {
		// Before any external file exists, level 1 is the bundled map, 92 tiles wide.
		assertEquals(92, new LevelLoader().load(1).width);
		external(1, tmx(base64("zlib")));
		assertEquals(W, new LevelLoader().load(1).width);
		// Level 9 has no external file here, and load returns null for it.
		assertNull(new LevelLoader().load(9));
	}
}
