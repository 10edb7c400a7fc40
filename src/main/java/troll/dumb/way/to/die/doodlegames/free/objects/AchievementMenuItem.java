/*
 * Draws one achievement row: a 480x128 background, the name and description as left-aligned text,
 * and a check mark when completed is true. bounds.x acts as the row's horizontal centre, since the
 * background starts 240 (half of WIDTH) to its left.
 */
package troll.dumb.way.to.die.doodlegames.free.objects;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import troll.dumb.way.to.die.doodlegames.free.Achievements;
import troll.dumb.way.to.die.doodlegames.free.Assets;

public class AchievementMenuItem
{
	public static final float HEIGHT = 128;
	public static final float OFFSET_HEIGHT = 32;
	public static final float WIDTH = 480;
	public boolean completed = false;
	private String name;
	private String description;
	public Rectangle bounds;

	public AchievementMenuItem(Achievements.Achievement achievement, float screenX,
			float screenY)
	{
		this.name = achievement.name;
		this.description = achievement.description;
		bounds = new Rectangle(screenX, screenY, WIDTH, HEIGHT);
	}

	public void draw(SpriteBatch batch)
	{
		batch.draw(Assets.achievementsBg, bounds.x - 240, bounds.y, WIDTH,
				HEIGHT);
		// The font scale is left at 0.15 after draw, so later text must set its own.
		Assets.font.setScale(0.2f);
		Assets.font.drawMultiLine(batch, name,
				bounds.x - WIDTH / 2 + OFFSET_HEIGHT, bounds.y + HEIGHT
						- OFFSET_HEIGHT / 2, WIDTH, BitmapFont.HAlignment.LEFT);
		Assets.font.setScale(0.15f);
		Assets.font.drawMultiLine(batch, description,
				bounds.x - WIDTH / 2 + OFFSET_HEIGHT, bounds.y + HEIGHT
						- OFFSET_HEIGHT - 20, WIDTH,
				BitmapFont.HAlignment.LEFT);
		if (completed)
			batch.draw(Assets.check, bounds.x + WIDTH / 2
					- 92, bounds.y + OFFSET_HEIGHT, 64,
					64);
	}

	public Rectangle getBounds()
	{
		return bounds;
	}
}
