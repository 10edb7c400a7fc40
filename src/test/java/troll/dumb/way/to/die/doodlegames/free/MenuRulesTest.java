package troll.dumb.way.to.die.doodlegames.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedConstruction;

import troll.dumb.way.to.die.doodlegames.free.Achievements.Achievement;
import troll.dumb.way.to.die.doodlegames.free.other.Preferences;

/**
 * Rules the menus rest on: the sound effects setting, achievements in the free edition, and the
 * trail of the chosen wheel.
 */
public class MenuRulesTest {
	@Before
	public void setUp() throws Exception {
		Fixtures.setUp();
	}

	@Test
	public void soundEffectsPlayUnlessSwitchedOff() {
		Sound sound = mock(Sound.class);
		Assets.playSound(sound);
		verify(sound).play(1);

		sound = mock(Sound.class);
		Preferences.get.putBoolean("soundfx", false);
		Assets.playSound(sound);
		verify(sound, never()).play(1);
	}

	@Test
	public void theFreeEditionKeepsAchievementsButGivesNothingForThem() {
		// The banner queue needs a batch; the rule itself does not.
		Achievements achievements = mock(Achievements.class, CALLS_REAL_METHODS);
		achievements.unlock(Achievement.jumper3);
		assertTrue(Preferences.get.getBoolean("achievementjumper3"));
		assertEquals(0, Preferences.get.getInteger("tokens", 0));
		// So the shop's skin for it stays locked until the game is unlocked.
		assertFalse(achievements.isUnlocked(Achievement.jumper3));
	}

	@Test
	public void aFireWheelsTrailRunsForEightSeconds() {
		Preferences.get.putInteger("selectedWheel", 6);
		// The trail's image becomes a mocked texture, so no native code runs.
		try (MockedConstruction<Texture> textures = mockConstruction(Texture.class)) {
			Assets.loadHeroParticles();
		}
		assertEquals(2, Assets.trail.getEmitters().size);
		for (ParticleEmitter emitter : Assets.trail.getEmitters())
			assertEquals(8000, emitter.getDuration().getLowMin(), 0);
	}
}
