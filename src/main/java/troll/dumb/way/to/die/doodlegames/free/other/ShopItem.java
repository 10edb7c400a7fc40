/*
 * Draws a shop entry as a sprite scaled about its center, with a caption below it, a lock while
 * not owned and a check while enabled. The scale can be set, added to or subtracted from, and
 * every drawn size is multiplied by it. The rectangle returned by getBounds is fixed at
 * construction for scale 1 and never follows the scale.
 */
package troll.dumb.way.to.die.doodlegames.free.other;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import troll.dumb.way.to.die.doodlegames.free.Assets;

public class ShopItem {
	private boolean enabled;
	private boolean owned;
	/**
	 * Base sprite size, drawn at this size times scale.
	 */
	private float height = 256f;
	private float scale = 1f;
	private float width = 256f;
	private Vector2 position;
	private TextureRegion sprite;
	private String text;
	private Rectangle bounds;

	public ShopItem(float x, float y, TextureRegion sprite, String text) {
		position = new Vector2(x, y);
		this.sprite = sprite;
		this.text = text;

		// Built once at scale 1, so an item centered at (400,300) spans 272 to 528 by 172 to 428.
		bounds = new Rectangle(position.x - width / 2, position.y - height / 2, width, height);
	}

	public void addScale(float add) {
		scale += add;
	}

	public void draw(SpriteBatch batch) {
		batch.draw(sprite, position.x - width / 2 * scale, position.y - height / 2 * scale, width * scale, height * scale);

		Assets.font.setScale(0.2f * scale);
		// The caption's x and wrap width follow the scale, but its y does not: it stays 16 below
		// the unscaled bottom edge.
		Assets.font.drawMultiLine(batch, text, position.x - width / 2 * scale, position.y - height / 2 - 8 - 8,
				width * scale, BitmapFont.HAlignment.CENTER);

		if (!owned) {
			batch.draw(Assets.lock, position.x - Assets.lock.getRegionWidth() / 2 * scale,
					position.y - Assets.lock.getRegionHeight() / 2 * scale, Assets.lock.getRegionWidth() * scale,
					Assets.lock.getRegionHeight() * scale);
		}

		if (enabled) {
			// The check is drawn with its top edge at the center, so it fills the lower middle of
			// the item.
			batch.draw(Assets.check, position.x - Assets.check.getRegionWidth() / 2 * scale,
					position.y - Assets.check.getRegionHeight() * scale, Assets.check.getRegionWidth() * scale,
					Assets.check.getRegionHeight() * scale);
		}
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public Vector2 getPosition() {
		return position;
	}

	public float getScale() {
		return scale;
	}

	public TextureRegion getSprite() {
		return sprite;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isOwned() {
		return owned;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setOwned(boolean owned) {
		this.owned = owned;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void subScale(float sub) {
		scale -= sub;
	}
}
