/*
 * Builds tiny maps with Fixtures.map, top row first, and advances World by fixed steps. It then
 * checks the hero, the world's state and counters, and the mocked listener's callbacks. The one
 * listener mock is shared by every run in a test, so callback counts add up across those runs.
 */
package troll.dumb.way.to.die.doodlegames.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObject;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObjectGroup;

import org.junit.Before;
import org.junit.Test;

import troll.dumb.way.to.die.doodlegames.free.objects.StaticObject;

/**
 * The rules World runs each frame, on small maps: the hero spawns at tile 21 on the left and
 * rolls right over ground of tile 2.
 */
public class WorldTest {
	private World.WorldListener listener;

	@Before
	public void setUp() throws Exception {
		Fixtures.setUp();
		listener = mock(World.WorldListener.class);
	}

	/**
	 * Every run starts at level 1.
	 */
	private World run(TiledMap map, float seconds) {
		World world = Fixtures.running(1, map, listener);
		return step(world, seconds);
	}

	/**
	 * Time builds up in STEP increments. The loop stops once the state leaves RUNNING, so a
	 * finished world stays as it ended.
	 */
	private World step(World world, float seconds) {
		for (float t = 0; t < seconds && world.state == World.WORLD_STATE_RUNNING; t += Fixtures.STEP)
			world.update(Fixtures.STEP);
		return world;
	}

	@Test
	public void starIsCollectedAndCountedOnce() {
		// The star sits two columns ahead. After 0.6 s the hero has passed it, and times(1) shows
		// the coin was counted only once.
		World world = run(Fixtures.map("21 0 20 0 0 0", "2 2 2 2 2 2"), 0.6f);
		assertEquals(1, world.totalStars);
		assertEquals(1, world.stars);
		verify(listener, times(1)).coin();
		assertEquals(World.WORLD_STATE_RUNNING, world.state);
	}

	@Test
	public void spikesAndBlockSidesKill() {
		// Tile 17 lies in the hero's path.
		World world = run(Fixtures.map("21 0 17 0", "2 2 2 2"), 1);
		assertEquals(World.WORLD_STATE_GAME_OVER, world.state);
		assertEquals(Hero.HERO_STATE_HIT, world.hero.state);
		verify(listener).hit();

		// A ground tile in the hero's own row kills from the side. This is a hit, not a fall, so
		// fellDeath stays false.
		world = run(Fixtures.map("21 0 2 0", "2 2 2 2"), 1);
		assertEquals(World.WORLD_STATE_GAME_OVER, world.state);
		assertFalse(world.fellDeath);
	}

	@Test
	public void standingOnBlocksIsSafeAndFallingEndsTheRun() {
		// With the hero spawned a row above the ground, it settles at y ≈ 1.395 and is no longer
		// flying after 0.5 s.
		World world = run(Fixtures.map("0 0 0 0 0 0", "21 0 0 0 0 0", "2 2 2 2 2 2"), 0.5f);
		assertEquals(World.WORLD_STATE_RUNNING, world.state);
		assertEquals(1.395f, world.hero.position.y, 0.01f);
		assertFalse(world.hero.isFlying);

		// Three more seconds roll the hero off the right end of the six-column ground. The fall
		// ends the run without a hit callback.
		world = step(world, 3);
		assertEquals(World.WORLD_STATE_GAME_OVER, world.state);
		assertTrue(world.fellDeath);
		verify(listener, never()).hit();
	}

	@Test
	public void goalWins() {
		World world = run(Fixtures.map("21 0 22 0", "2 2 2 2"), 1);
		assertEquals(World.WORLD_STATE_NEXT_LEVEL, world.state);
		verify(listener).win();
	}

	@Test
	public void padsChangeTheHerosSpeedAndDirection() {
		// Tile 18 sets the hero's speed to 12, and tile 24 sets it to −7.
		assertEquals(12, run(Fixtures.map("21 18 0 0", "2 2 2 2"), 0.3f).hero.velocity.x, 0);
		assertEquals(-7, run(Fixtures.map("21 24 0 0", "2 2 2 2"), 0.3f).hero.velocity.x, 0);

		// Tile 19 slows a hero that is already at 12 down to 7.
		World world = Fixtures.running(1, Fixtures.map("21 19 0 0", "2 2 2 2"), listener);
		world.hero.velocity.x = 12;
		assertEquals(7, step(world, 0.3f).hero.velocity.x, 0);

		// A spawn in the right half starts the hero rolling left, onto a pad that turns it right.
		world = Fixtures.running(1, Fixtures.map("0 0 23 0 21 0", "2 2 2 2 2 2"), listener);
		assertEquals(-7, world.hero.velocity.x, 0);
		assertEquals(7, step(world, 0.6f).hero.velocity.x, 0);

		// Tile 31 next to the spawn lifts the hero above y = 3 within 0.3 s.
		world = run(Fixtures.map("0 0 0 0", "0 0 0 0", "0 0 0 0", "21 31 0 0", "2 2 2 2"), 0.3f);
		assertTrue(world.hero.position.y > 3);
	}

	@Test
	public void platformsTurnAtAnchors() {
		// Anchors stand in columns 0 and 4, and the platform starts in column 1.
		World world = Fixtures.running(1, Fixtures.map("35 36 0 0 35"), listener);
		StaticObject platform = world.findObjectById(StaticObject.PLATFORM_HORIZONTAL).get(0);
		assertEquals(2, world.platformAnchors.size());
		float min = platform.position.x, max = min;
		int turns = 0;
		float last = platform.velocity.x;
		// Only the objects are updated here, so the map needs neither a hero nor ground. Turns are
		// counted as changes in the sign of the platform's velocity.
		for (int i = 0; i < 180; i++) {
			world.updateObjects(Fixtures.STEP);
			min = Math.min(min, platform.position.x);
			max = Math.max(max, platform.position.x);
			if (Math.signum(platform.velocity.x) != Math.signum(last))
				turns++;
			last = platform.velocity.x;
		}
		// Over 180 steps the platform's x stays between 1 and 4.
		assertEquals(1f, min, 0.05f);
		assertEquals(4f, max, 0.05f);
		assertTrue(turns >= 2);
	}

	/**
	 * Coordinates and sizes are in map pixels, 128 to a tile in these tests.
	 */
	private static TiledObject object(String name, String type, int gid, int x, int y, int width, int height) {
		TiledObject object = new TiledObject();
		object.name = name;
		object.type = type;
		object.gid = gid;
		object.x = x;
		object.y = y;
		object.width = width;
		object.height = height;
		return object;
	}

	@Test
	public void triggerScriptsActOnTheObjectsTheyName() {
		// The spike tile 17 lies in column 5 of the hero's row.
		TiledMap map = Fixtures.map("0 0 0 0 0 0 0 0 0", "21 0 0 0 0 17 0 0 0", "2 2 2 2 2 2 2 2 2");
		TiledObjectGroup group = new TiledObjectGroup();
		// The trigger covers 256×384 pixels from the origin, which is 2×3 tiles over the spawn, so
		// it fires as the run starts. Each property key selects the targets, and its value is the
		// script run on them.
		TiledObject trigger = object("switch", "", 0, 0, 0, 256, 384);
		trigger.properties.put("findByName(door)", "destroy");
		trigger.properties.put("findByType(lamp)", "setVisible(false)");
		trigger.properties.put("this", "setText(Open)");
		trigger.properties.put("player", "setInvincible(true)");
		group.objects.add(trigger);
		// A door in the hero's way kills it unless the trigger removes it.
		group.objects.add(object("door", "", 2, 3 * 128, 2 * 128, 0, 0));
		// The lamp uses gid 2, the ground tile, one row down in column 6.
		group.objects.add(object("lamp", "lamp", 2, 6 * 128, 128, 0, 0));
		map.objectGroups.add(group);

		World world = run(map, 0.9f);
		assertEquals(World.WORLD_STATE_RUNNING, world.state);
		assertTrue(world.findObjectByName("door").isEmpty());
		assertFalse(world.findObjectByType("lamp").get(0).isVisible());
		// The text set as "Open" reads back as "open".
		assertEquals("open", world.findObjectByName("switch").get(0).getText());
		// The spike at x 5 no longer kills the invincible hero.
		assertTrue(world.hero.invincible);
		// An x past 6 shows the hero rolled through the spike in column 5.
		assertTrue(world.hero.position.x > 6);
		verify(listener, never()).hit();
	}
}
