/*
 * Clears the screen each frame, with white as the clear colour, until just over 0.3 s of frame
 * time has passed, then opens the main menu.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;

import troll.dumb.way.to.die.doodlegames.free.other.Screen;

public class SplashScreenDelay extends Screen {
	
	private float delay;

	public SplashScreenDelay(Game game) {
		super(game);
		
		delay = 0;
		
	}

	@Override
	public void dispose() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void present(float deltaTime) {

		GLCommon gl = Gdx.gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glClearColor(1, 1, 1, 1);

		
		
	}

	@Override
	public void resume() {

	}

	@Override
	public void update(float deltaTime) {
		
		delay += deltaTime;
		
		// The check runs every frame, so the switch comes on the first frame past 0.3 s, around
		// the 19th frame at 60 fps.
		if(delay > 0.3f) {
		
		game.setScreen(new MainMenuScreen(game));
		
	}

}
}
