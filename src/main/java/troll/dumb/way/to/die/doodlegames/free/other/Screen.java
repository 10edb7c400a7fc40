/*
 * Declares the lifecycle callbacks that each screen implements, and keeps the Game passed to the
 * constructor so a screen can reach it.
 */
package troll.dumb.way.to.die.doodlegames.free.other;

import troll.dumb.way.to.die.doodlegames.free.Game;

public abstract class Screen {
	public Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void dispose();

	public abstract void present(float delta);

	public abstract void update(float delta);

	public abstract void pause();

	public abstract void resume();
}
