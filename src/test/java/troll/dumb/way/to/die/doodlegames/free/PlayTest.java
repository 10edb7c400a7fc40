package troll.dumb.way.to.die.doodlegames.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.Before;
import org.junit.Test;

import troll.dumb.way.to.die.doodlegames.free.other.Preferences;

/**
 * The bundled levels played through as a player would: tapping to jump before each gap and
 * obstacle, then the finish recorded as GameScreen records it.
 */
public class PlayTest {
	private Game game;

	@Before
	public void setUp() throws Exception {
		Fixtures.setUp();
		game = mock(Game.class);
	}

	private World play(int level, float... jumpAt) {
		World world = Fixtures.running(level, new LevelLoader().load(level), mock(World.WorldListener.class));
		int next = 0;
		for (int i = 0; i < 60 * 30 && world.state == World.WORLD_STATE_RUNNING; i++) {
			if (next < jumpAt.length && world.hero.position.x >= jumpAt[next] && !world.hero.isFlying) {
				world.hero.jump();
				next++;
			}
			world.update(Fixtures.STEP);
		}
		return world;
	}

	@Test
	public void bothLevelsCanBeFinishedWithEveryStar() {
		World world = play(1, 24.5f, 33.5f, 70f);
		assertEquals(World.WORLD_STATE_NEXT_LEVEL, world.state);
		assertEquals(8, world.stars);
		assertEquals(3, GameScreen.recordWin(game, world));
		assertEquals(2, Preferences.get.getInteger("currentLvl", 1));

		// Level 2: a saw, a platform over a pit, a fly pad over a wall and a door that a trigger
		// opens.
		world = play(2, 6.8f, 13.6f);
		assertEquals(World.WORLD_STATE_NEXT_LEVEL, world.state);
		assertEquals(world.totalStars, world.stars);
		GameScreen.recordWin(game, world);
		assertEquals(6, Preferences.get.getInteger("totalStars", 0));
		assertTrue(Preferences.get.getBoolean("completeTrial", false));
		verify(game).unlock(Achievements.Achievement.completeGame);
	}
}
