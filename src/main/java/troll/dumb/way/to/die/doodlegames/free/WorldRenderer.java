/*
 * Draws one frame of the game world with a SpriteBatch the caller supplies, using an orthographic
 * camera that follows the hero. render moves and updates the camera, sets the batch projection,
 * paints the background, then renderItems draws clouds, platform anchors and each layer's objects
 * in layer order. The hero, its trail and the level-1 tutorial text are drawn right after the
 * hero's own layer, so later layers cover the hero. Font scale and colour on Assets.font are
 * shared state, so each text draw sets its own. renderDebug is separate and uses its own
 * ShapeRenderer with begin and end.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import java.util.Iterator;

import troll.dumb.way.to.die.doodlegames.free.objects.Cloud;
import troll.dumb.way.to.die.doodlegames.free.objects.Layer;
import troll.dumb.way.to.die.doodlegames.free.objects.PlatformAnchor;
import troll.dumb.way.to.die.doodlegames.free.objects.StaticObject;

public class WorldRenderer
{

	/**
	 * Static and rewritten by the constructor, so every instance and every isObjectInCamera test
	 * sees the height from the most recent construction.
	 */
	static float FRUSTUM_HEIGHT = 10;
	static float FRUSTUM_WIDTH = 15;
	private World world;
	public OrthographicCamera cam;
	private SpriteBatch batcher;
	private ShapeRenderer debugRenderer = new ShapeRenderer();

	Matrix4 parallaxCombined = new Matrix4();
	Matrix4 parallaxView = new Matrix4();
	Vector3 tmp = new Vector3();
	Vector3 tmp2 = new Vector3();

	public WorldRenderer(SpriteBatch spriteBatch, World world)
	{
		this.world = world;		
		float aspectRatio = (float) Gdx.graphics.getWidth()
				/ (float) Gdx.graphics.getHeight();
		// Height follows the screen shape and is truncated to a whole number: an 800x480 screen
		// gives 15 / 1.667 + 1 = 10.
		FRUSTUM_HEIGHT = (int) (FRUSTUM_WIDTH / aspectRatio + 1);
		this.cam = new OrthographicCamera(FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		this.cam.position.set(FRUSTUM_WIDTH / 2 + 1, FRUSTUM_HEIGHT / 2, 0);
		// Replaces the x just set, so the view starts centred on the hero.
		this.cam.position.x = world.hero.position.x;
		this.batcher = spriteBatch;
	}

	private boolean isObjectInCamera(StaticObject object)
	{
		// Tests the camera window widened by the object's own size on each side, e.g. cam x 20 and
		// width 1 accept 11.5 < x < 28.5. Because && binds tighter than ||, an object with any
		// non-empty text counts as in view wherever it is.
		return (object.position.x < (cam.position.x + FRUSTUM_WIDTH / 2 + object.bounds.width) && object.position.x > (cam.position.x
				- FRUSTUM_WIDTH / 2 - object.bounds.width))
				&& (object.position.y < (cam.position.y + FRUSTUM_HEIGHT / 2 + object.bounds.height) && object.position.y > (cam.position.y
						- FRUSTUM_HEIGHT / 2 - object.bounds.height))
				|| !object.getText().equals("");
	}

	/**
	 * A hit hero swaps the wheel for the blood sprite. Both are drawn 1x1 at scale 1.2 and
	 * rotate about their centre.
	 */
	private void renderHero()
	{
		if (world.hero.state == Hero.HERO_STATE_HIT)
		{
			// Origin 0.5,0.5 rotates the 1x1 sprite about its centre; the -0.5 and -0.4 offsets
			// place it slightly above the hero position.
			batcher.draw(Assets.bloodTroll, world.hero.position.x - 0.5f,
					world.hero.position.y - 0.4f, 0.5f, 0.5f, 1, 1, 1.2f,
					1.2f, world.hero.angle);
		}
		else
			batcher.draw(Assets.wheel, world.hero.position.x - 0.5f,
					world.hero.position.y - 0.4f, 0.5f, 0.5f, 1, 1, 1.2f,
					1.2f, world.hero.angle);
	}
	
	private void renderItems()
	{
		// Clouds
		Iterator<Cloud> cloudIter = world.clouds.iterator();

		while (cloudIter.hasNext())
		{
			Cloud cloud = cloudIter.next();
			// Each cloud gets a parallax projection so it scrolls slower than the camera, and
			// cam.combined is restored before anything else is drawn.
			batcher.setProjectionMatrix(calculateParallaxMatrix(cloud.scale - 0.6f,
							cloud.scale - 0.6f));
			batcher.setProjectionMatrix(calculateParallaxMatrix(0.5f * cloud.scale,
							0.5f * cloud.scale));
			cloud.draw(batcher);
			batcher.setProjectionMatrix(cam.combined);
		}

		// Platform anchors
		Iterator<PlatformAnchor> platformAnchorIter = world.platformAnchors.iterator();
		while (platformAnchorIter.hasNext())
		{
			PlatformAnchor platformAnchor = platformAnchorIter.next();
			// Anchors are drawn whether or not they are in camera.
			if (platformAnchor.isVisible())
				batcher.draw(platformAnchor.getSprite(),
						platformAnchor.position.x - 0.5f,
						platformAnchor.position.y - 0.55f, 0.5f, 0.5f, 1, 1, 1,
						1, 0);
		}

		int layersLength = world.layers.size();
		for (int i = 0; i < layersLength; i++)
		{
			Layer layer = world.layers.get(i);
			Iterator<StaticObject> objects = layer.objects.iterator();
			while (objects.hasNext())
			{
				StaticObject object = objects.next();
				if (object.isEnabled())
				{
					// Text below is drawn even when the sprite is culled or hidden, as long as the
					// object is enabled.
					if (isObjectInCamera(object) && object.isVisible())
					{
						object.getSprite().draw(batcher);
					}
					if (!object.getText().equals(""))
					{
						// Text scale is 0.0045 world units per font unit times the object's own
						// scale, and colour goes back to white afterwards.
						Assets.font.setScale(0.0045f * object.getTextScale());
						Assets.font.setColor(object.getTextColor());

						// A wrap width of 0 with CENTER alignment centres each line on the
						// object's x; the baseline sits a third of the object's height above its
						// position.
						Assets.font.drawMultiLine(batcher, object.getText(),
								object.position.x,
								object.position.y + object.getHeight() / 3,
								0, BitmapFont.HAlignment.CENTER);
						Assets.font.setColor(Color.WHITE);
					}
				}
			}
			if (i == world.hero.getLayerNumber())
			{
				// The tutorial shares the hero's layer so it is drawn under the hero.
				if (world.level == 1)
					renderTutorial();
				// The trail is hidden once the hero falls below y = -7 or the world is ready.
				if (world.hero.position.y > -7 && world.state != World.WORLD_STATE_READY)
					Assets.trail.draw(batcher);
				renderHero();
			}
		}
	}

	private void renderTutorial()
	{
		// Positions are world coordinates, so each label appears only when the camera reaches that
		// x. Scale returns to 1 at the end.
		Assets.font.setScale(0.005f);
		Assets.font.setColor(Color.MAGENTA);
		Assets.font.draw(batcher, "Collect stars", 14, 10);
		Assets.font.setColor(Color.GREEN);
		Assets.font.draw(batcher, "Touch!", 24, 11);
		Assets.font.setColor(Color.ORANGE);
		Assets.font.draw(batcher, "Avoid Edges!", 35, 10);
		Assets.font.setColor(Color.MAGENTA);
		Assets.font.drawMultiLine(batcher, "Full of suprises, hehe", 49, 11);
		Assets.font.setColor(Color.ORANGE);
		Assets.font.draw(batcher, "Almost there!", 69, 11);
		Assets.font.setColor(Color.YELLOW);
		Assets.font.draw(batcher, "GOAL -->", 84, 10);
		Assets.font.setColor(Color.MAGENTA);
		Assets.font.draw(batcher, "AWESOME!!!", 83, 12);
		Assets.font.setColor(Color.WHITE);
		Assets.font.setScale(0.008f);
		Assets.font.draw(batcher, "Welcome!", 3, 10);
		Assets.font.setColor(Color.WHITE);
		Assets.font.setScale(1);
	}

	/**
	 * Scales the camera position by the factors and looks from there along the camera's direction
	 * and up vectors, then multiplies projection by view. For example, cam x 20 with factor 0.5
	 * views from x 10, so content moves at half speed. The same Matrix4 is returned and
	 * overwritten on every call.
	 */
	public Matrix4 calculateParallaxMatrix(float parallaxX, float parallaxY)
	{
		tmp.set(cam.position);
		tmp.x *= parallaxX;
		tmp.y *= parallaxY;
		parallaxView.setToLookAt(tmp, tmp2.set(tmp).add(cam.direction),
				cam.up);
		parallaxCombined.set(cam.projection);
		Matrix4.mul(parallaxCombined.val, parallaxView.val);
		return parallaxCombined;
	}

	public void render(float delta)
	{
		// The camera stops following near the edges. With width 15 it tracks only while 8.5 < x <
		// WORLD_WIDTH - 8.5. While ready or finished it does not move at all.
		if (world.state != World.WORLD_STATE_READY && world.state != World.WORLD_STATE_NEXT_LEVEL)
			if (world.hero.position.x > FRUSTUM_WIDTH / 2 + 1 && world.hero.position.x < World.WORLD_WIDTH - FRUSTUM_WIDTH/2 - 1)
				cam.position.x = world.hero.position.x;
		
		if (world.state != World.WORLD_STATE_READY && world.state != World.WORLD_STATE_NEXT_LEVEL)
		{
			// The camera sits FRUSTUM_HEIGHT/6 - 0.06 above the hero; with height 10 and hero y 3
			// it is at 4.607.
			cam.position.y  = world.hero.position.y + FRUSTUM_HEIGHT/6 - 0.06f;
		}
		// The camera must be updated before its combined matrix is handed to the batch. The batch
		// must already be between begin and end for the draws that follow.
		cam.update();
		batcher.setProjectionMatrix(cam.combined);
		renderBackground();
		renderObjects();
	}

	public void renderBackground()
	{
		// The background is drawn without blending as an opaque quad. It stretches the 960x576
		// texture region over the whole view. Blending is restored so later sprites keep their
		// transparency.
		batcher.disableBlending();
		batcher.draw(Assets.levelBg, cam.position.x - FRUSTUM_WIDTH / 2,
				cam.position.y - FRUSTUM_HEIGHT / 2, FRUSTUM_WIDTH,
				FRUSTUM_HEIGHT, 0, 0, 960, 576, false, false);

		batcher.enableBlending();
	}

	public void renderDebug()
	{
		debugRenderer.setProjectionMatrix(cam.combined);
		debugRenderer.begin(ShapeRenderer.ShapeType.Line);

		debugRenderer.circle(world.hero.circleBounds.x,
				world.hero.circleBounds.y, world.hero.circleBounds.radius);
		int layersLength = world.layers.size();
		for (int i = 0; i < layersLength; i++)
		{
			Iterator<StaticObject> staticObjects = world.layers.get(i).objects.iterator();
			while (staticObjects.hasNext())
			{
				StaticObject staticObject = staticObjects.next();
				// Unlike renderItems, this skips the enabled check and only outlines visible
				// objects near the camera.
				if (isObjectInCamera(staticObject) && staticObject.isVisible())
					debugRenderer.rect(staticObject.bounds.x,
							staticObject.bounds.y, staticObject.bounds.width,
							staticObject.bounds.height);
			}
		}

		Iterator<PlatformAnchor> platformAnchors = world.platformAnchors.iterator();
		while (platformAnchors.hasNext())
		{
			PlatformAnchor platformAnchor = platformAnchors.next();
			if (platformAnchor.isVisible())
				debugRenderer.rect(platformAnchor.bounds.x,
						platformAnchor.bounds.y, platformAnchor.bounds.width,
						platformAnchor.bounds.height);
		}
		debugRenderer.end();
	}

	public void renderObjects()
	{
		renderItems();		
	}
}
