/*
 * Drives GameScreen's static record methods against a mocked Game and reads the results back from
 * Preferences. Preferences persist between calls within a test, so successive wins build on each
 * other's counters. verify(game).unlock(x) without a count checks exactly one unlock, so each such
 * check also proves an achievement is not granted twice.
 */
package troll.dumb.way.to.die.doodlegames.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.Before;
import org.junit.Test;

import troll.dumb.way.to.die.doodlegames.free.Achievements.Achievement;
import troll.dumb.way.to.die.doodlegames.free.other.Preferences;

/**
 * The records and achievements GameScreen keeps when the hero jumps, dies, finishes and skips.
 */
public class RecordsTest {
	private Game game;

	@Before
	public void setUp() throws Exception {
		Fixtures.setUp();
		game = mock(Game.class);
	}

	/**
	 * The map "21" holds only the spawn, so no play happens; overwriting the star counts lets
	 * recordWin see any score directly.
	 */
	private World finished(int level, int stars, int totalStars) {
		World world = Fixtures.running(level, Fixtures.map("21"), mock(World.WorldListener.class));
		world.stars = stars;
		world.totalStars = totalStars;
		return world;
	}

	@Test
	public void ratingFollowsTheShareOfStarsCollected() {
		assertEquals(3, GameScreen.rating(8, 8));
		// A level with no stars rates 3, the same as collecting every star.
		assertEquals(3, GameScreen.rating(0, 0));
		// 13 of 20 is 65% and rates 2, while 12 of 20 (60%) rates 1, so the step to 2 lies above
		// 60% and at or below 65%.
		assertEquals(2, GameScreen.rating(13, 20));
		assertEquals(1, GameScreen.rating(12, 20));
		assertEquals(1, GameScreen.rating(0, 5));
	}

	@Test
	public void aFinishKeepsTheBestRatingAndOpensTheNextLevel() {
		// Three finishes of level 1 rate 1, 3 and 2, and the stored stars1 keeps the best of them,
		// 3.
		assertEquals(1, GameScreen.recordWin(game, finished(1, 0, 4)));
		assertEquals(3, GameScreen.recordWin(game, finished(1, 4, 4)));
		assertEquals(2, GameScreen.recordWin(game, finished(1, 3, 4)));
		assertEquals(3, Preferences.get.getInteger("stars1"));
		// totalStars holds the best ratings summed over levels, not the sum of every finish, so it
		// stays 3 after three wins.
		assertEquals(3, Preferences.get.getInteger("totalStars"));
		assertEquals(3, Preferences.get.getInteger("wins"));
		assertEquals(2, Preferences.get.getInteger("currentLvl"));
		assertFalse(Preferences.get.getBoolean("completeTrial", false));
		verify(game).unlock(Achievement.stars);
		verify(game, never()).unlock(Achievement.page1Complete);

		// The last level never opens a level past it, and completes the edition.
		GameScreen.recordWin(game, finished(2, 1, 2));
		// After the 1-rated finish of level 2, the total is 3 + 1 = 4, and currentLvl stays at 2.
		assertEquals(2, Preferences.get.getInteger("currentLvl"));
		assertEquals(4, Preferences.get.getInteger("totalStars"));
		assertTrue(Preferences.get.getBoolean("completeTrial"));
		assertFalse(Preferences.get.contains("complete"));
		verify(game).unlock(Achievement.page1Complete);
		verify(game).unlock(Achievement.completeGame);
		verify(game, never()).unlock(Achievement.page1star);
		verify(game, never()).unlock(Achievement.max);

		// Replaying level 2 with every star raises its rating to 3, which unlocks page1star and
		// max once each.
		GameScreen.recordWin(game, finished(2, 2, 2));
		verify(game).unlock(Achievement.page1star);
		verify(game).unlock(Achievement.max);
	}

	@Test
	public void thePaidEditionEndsAtTheLastLevelPastTheFirstPage() {
		// Game.UNLOCKED selects the paid edition, whose finish sets complete rather than
		// completeTrial.
		Game.UNLOCKED = true;
		LevelLoader.LEVEL_MAX = 20;
		GameScreen.recordWin(game, finished(18, 1, 1));
		assertFalse(Preferences.get.contains("complete"));
		assertEquals(19, Preferences.get.getInteger("currentLvl"));
		GameScreen.recordWin(game, finished(20, 1, 1));
		assertTrue(Preferences.get.getBoolean("complete"));
		assertFalse(Preferences.get.contains("completeTrial"));
	}

	@Test
	public void countsReachTheirAchievements() {
		// With 49 wins seeded, the next win makes 50 and unlocks gg but not gg2. Three levels are
		// already rated 3, and level 4, which is the last one here, also rates 3, so collector
		// unlocks too.
		Preferences.get.putInteger("wins", 49);
		Preferences.get.putInteger("stars1", 3);
		Preferences.get.putInteger("stars2", 3);
		LevelLoader.LEVEL_MAX = 4;
		Preferences.get.putInteger("stars3", 3);
		GameScreen.recordWin(game, finished(4, 1, 1));
		verify(game).unlock(Achievement.gg);
		verify(game).unlock(Achievement.collector);
		verify(game, never()).unlock(Achievement.gg2);

		// A first death gives tries = 1, which already unlocks lucifer.
		GameScreen.recordDeath(game);
		assertEquals(1, Preferences.get.getInteger("tries"));
		verify(game).unlock(Achievement.lucifer);
		verify(game, never()).unlock(Achievement.lucifer2);

		Preferences.get.putInteger("jumps", 49);
		// The jump counter goes from 49 to 50 and unlocks jumper. A second argument of 9 does not
		// unlock quick, but 10 does.
		GameScreen.recordJump(game, 9);
		assertEquals(50, Preferences.get.getInteger("jumps"));
		verify(game).unlock(Achievement.jumper);
		verify(game, never()).unlock(Achievement.quick);
		GameScreen.recordJump(game, 10);
		verify(game).unlock(Achievement.quick);
		verify(game, never()).unlock(Achievement.jumper2);
	}

	@Test
	public void skippingCostsATokenOrShowsTheOffers() {
		// With no tokens, skip returns false, opens the offers and leaves the level unchanged.
		assertFalse(GameScreen.skip(game, 1));
		verify(game).showOffers();
		assertEquals(1, Preferences.get.getInteger("currentLvl", 1));

		// One token is spent to open level 2, and skipping earns no achievement.
		Preferences.get.putInteger("tokens", 1);
		assertTrue(GameScreen.skip(game, 1));
		assertEquals(0, Preferences.get.getInteger("tokens"));
		assertEquals(2, Preferences.get.getInteger("currentLvl"));
		verify(game, never()).unlock(any(Achievement.class));
	}
}
