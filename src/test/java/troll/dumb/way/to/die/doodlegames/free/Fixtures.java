package troll.dumb.way.to.die.doodlegames.free;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLayer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import troll.dumb.way.to.die.doodlegames.free.other.Preferences;

/**
 * Native-free stand-ins for what the game reads from the engine: a mocked texture, font and
 * graphics, real files from the class path, and records and external storage in temporary files.
 */
final class Fixtures {
	static final float STEP = 1 / 60f;

	static void setUp() throws IOException {
		if (Gdx.app == null) {
			File prefs = new File(Files.createTempDirectory("prefs").toFile(), ".pref");
			Gdx.app = mock(Application.class);
			when(Gdx.app.getPreferences(anyString())).thenReturn(new LwjglPreferences(new FileHandle(prefs)));
			Gdx.graphics = mock(Graphics.class);
			when(Gdx.graphics.getDeltaTime()).thenReturn(STEP);
			Texture texture = mock(Texture.class);
			when(texture.getWidth()).thenReturn(1024);
			when(texture.getHeight()).thenReturn(1024);
			Assets.tile = texture;
			Assets.cloud = new TextureRegion(texture, 0, 0, 256, 128);
			Assets.cloud2 = Assets.cloud;
			Assets.font = mock(BitmapFont.class);
			when(Assets.font.getBounds(anyString())).thenReturn(new BitmapFont.TextBounds());
		}
		Gdx.files = spy(new LwjglFiles());
		// External storage is a fresh, empty folder, so that no level of the user's home is read.
		File external = Files.createTempDirectory("external").toFile();
		doAnswer(call -> new FileHandle(new File(external, call.<String>getArgument(0)))).when(Gdx.files)
				.external(anyString());
		Assets.trail = new ParticleEffect();
		Preferences.get.clear();
		Game.UNLOCKED = false;
		LevelLoader.LEVEL_MAX = 2;
	}

	/**
	 * A map of one tile layer from rows of space-separated tile ids, the first row at the top.
	 */
	static TiledMap map(String... rows) {
		TiledMap map = new TiledMap();
		TiledLayer layer = new TiledLayer();
		map.height = rows.length;
		layer.tiles = new int[rows.length][];
		for (int row = 0; row < rows.length; row++) {
			String[] ids = rows[row].trim().split(" +");
			map.width = ids.length;
			layer.tiles[row] = new int[ids.length];
			for (int col = 0; col < ids.length; col++)
				layer.tiles[row][col] = Integer.parseInt(ids[col]);
		}
		map.layers.add(layer);
		return map;
	}

	/** A world on the given map, already running, as GameScreen leaves it after the first tap. */
	static World running(int level, TiledMap map, World.WorldListener listener) {
		World world = new World(listener, level, map, null);
		world.state = World.WORLD_STATE_RUNNING;
		return world;
	}

	private Fixtures() {
	}
}
