/*
 * Runs the per-frame simulation of one level loaded from a libGDX TiledMap. The constructor
 * resizes the shared static world bounds to the map, places the hero, and turns every tile layer
 * and object group into a Layer of StaticObjects. Each update advances the hero, the objects, the
 * clouds and the trail particles, then resolves collisions. While running with a live hero,
 * contacts are handled per object id (landing, death, pickups, speed and direction changes). Once
 * the hero is hit or the level is won, a bounce-off-everything motion takes over. Hits, coins and
 * wins are reported through WorldListener.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObjectGroup;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import troll.dumb.way.to.die.doodlegames.free.objects.Cloud;
import troll.dumb.way.to.die.doodlegames.free.objects.Layer;
import troll.dumb.way.to.die.doodlegames.free.objects.PlatformAnchor;
import troll.dumb.way.to.die.doodlegames.free.objects.StaticObject;

public class World {

    /**
     * These bounds are static and mutable: every constructor overwrites them with its map's size,
     * so all code reading them sees the most recently built map.
     */
    public static float WORLD_HEIGHT = 15;
    public static float WORLD_WIDTH = 50;

    public static final int WORLD_STATE_RUNNING = 0;
    public static final int WORLD_STATE_NEXT_LEVEL = 1;
    public static final int WORLD_STATE_GAME_OVER = 2;
    /**
     * READY is the state the constructor sets, and this class never sets RUNNING itself. Until
     * some caller does, checkCollisions makes no item checks, and gameOver and win do nothing.
     */
    public static final int WORLD_STATE_READY = 3;

    public static Vector3 gravity = new Vector3(0, -30, 0);

    /**
     * Vertical bounce speed for the rag-doll motion. gameOver sets it to 1.4 times the launch
     * speed (12.88 * 1.4 ≈ 18.03), and each contact in updateRagDoll shrinks it by 5%.
     */
    private float energyLoss = 9.2f;
    public static int tileWidth = 128;
    /**
     * Integer division gives the number of whole 128-pixel tiles across the sheet texture. It is
     * evaluated when the class initialises, so Assets.tile must already be loaded by then.
     */
    public static int sheetColumns = Assets.tile.getWidth() / tileWidth;
    
    /**
     * Set only when the hero drops below y = -4 while running. That path sets GAME_OVER directly
     * instead of calling gameOver, so no hit callback or launch follows.
     */
    public boolean fellDeath = false;
    public boolean pause = false;
    
    private TiledMap tiles;
    public int level;

    public final Hero hero;
    public final List<Layer> layers;
    public final List<Cloud> clouds;
    public final List<PlatformAnchor> platformAnchors;
    public final WorldListener listener;
    
    /**
     * Counts stars collected in this world; each star adds one at most, guarded by its triggered
     * flag.
     */
    public int stars;
    public int totalStars;
    public int state;

    /**
     * A null savedClouds list generates a fresh random sky; otherwise the given clouds are reused.
     * The world size is assigned first because cloud placement reads WORLD_WIDTH and WORLD_HEIGHT.
     * The lists are created before setUpWorld because each Layer receives this world.
     */
    public World(WorldListener listener, int level, TiledMap map, List<Cloud> savedClouds) {
        WORLD_WIDTH = map.width;
        WORLD_HEIGHT = map.height;
        this.level = level;
        this.tiles = map;
        // The hero always starts at (3, 13), whatever the map.
        this.hero = new Hero(3, 13);
        this.layers = new ArrayList<Layer>();
        this.clouds = new ArrayList<Cloud>();
        this.platformAnchors = new ArrayList<PlatformAnchor>();
        this.listener = listener;
        this.state = WORLD_STATE_READY;
        setUpClouds(savedClouds);
        setUpWorld();
    }

    /**
     * A hit hero gets the rag-doll motion in any state, and so does a won level. A live hero in
     * READY or GAME_OVER, for example after falling below -4, gets no collision handling at all.
     */
    private void checkCollisions(float deltaTime) {
        // a hit hero is dead
        if (hero.state != Hero.HERO_STATE_HIT && state == WORLD_STATE_RUNNING) {
            checkItemCollisions(deltaTime);
        } else if (hero.state == Hero.HERO_STATE_HIT || state == WORLD_STATE_NEXT_LEVEL) {
            updateRagDoll(deltaTime);
        }
    }

    /**
     * Reverses a moving platform when it crosses an anchor other than the one it last touched;
     * recording lastTouched stops it flipping again while it still overlaps that anchor.
     */
    private void checkForAnchors(StaticObject object) {
        Iterator<PlatformAnchor> anchorIterator = platformAnchors.iterator();
        while (anchorIterator.hasNext()) {
            PlatformAnchor anchor = anchorIterator.next();
            if (object.bounds.overlaps(anchor.bounds) && object.getLastTouched() != anchor
                    && (Math.abs(anchor.position.x - object.position.x) < object.bounds.width)) {
                if (object.velocity.x > 0) {
                    // Moving right, it flips once its right edge, less 0.05, passes the anchor
                    // centre + 0.5, and is snapped back. Example: width 2 and anchor x = 10
                    // trigger above x = 9.55, and the platform is snapped to x = 9.5. Because of
                    // the return, at most one horizontal flip happens per frame.
                    if (object.position.x + object.bounds.width / 2 - 0.05f > anchor.position.x + 0.5f) {
                        object.changeDirection();
                        object.setLastTouched(anchor);
                        object.position.x = anchor.position.x - object.bounds.width / 2 + 0.5f;
                        return;
                    }
                } else if (object.velocity.x < 0) {
                    if (object.position.x - object.bounds.width / 2 + 0.05f < anchor.position.x - 0.5f) {
                        object.changeDirection();
                        object.setLastTouched(anchor);
                        object.position.x = anchor.position.x + object.bounds.width / 2 - 0.5f;
                        return;
                    }
                }
                // The vertical cases neither snap the position nor return, so later anchors in the
                // list are still checked this frame. Moving up, a flip needs the bottom edge + 0.3
                // above the anchor centre; moving down, it needs the top edge - 0.2 below it.
                if (object.velocity.y > 0) {
                    if (object.position.y - object.bounds.height / 2 + 0.3f > anchor.position.y) {
                        object.changeDirection();
                        object.setLastTouched(anchor);
                    }
                } else if (object.velocity.y < 0) {
                    if (object.position.y + object.bounds.height / 2 - 0.2f < anchor.position.y) {
                        object.changeDirection();
                        object.setLastTouched(anchor);
                    }
                }
            }
        }
    }

    /**
     * Only enabled, collision-enabled objects near the camera are checked. isFlying is raised
     * first and is cleared only when checkSafeAndDeadly finds footing, so it stays true if nothing
     * supports the hero. Several branches return early and skip the remaining objects for this
     * frame.
     */
    private void checkItemCollisions(float deltaTime) {
        if (hero.position.y < -4) {
            state = WORLD_STATE_GAME_OVER;
            fellDeath = true;
        }
        hero.isFlying = true;
        int len = layers.size();
        for (int j = 0; j < len; j++) {
            len = layers.size();
            List<StaticObject> objects = layers.get(j).objects;
            Iterator<StaticObject> objectIterator = objects.iterator();
            while (objectIterator.hasNext()) {
                StaticObject object = objectIterator.next();
                if (object.isEnabled() && isObjectInCamera(object)) {
                    if (object.isCollisionEnabled()) {
                        if (hero.bounds.overlaps(object.bounds)) {
                            // Spikes kill only if one of three probe points falls inside the
                            // hero's circle. Two points are the lower corners, inset 0.1 and 0.3
                            // below the centre; the third is just under the top edge. Later
                            // gameOver calls do nothing once the state has left RUNNING.
                            if (object.getId() == StaticObject.SPIKE) {
                                if (Intersector.overlaps(hero.bounds, object.bounds) && object.isDeadly()) {
                                    if (hero.circleBounds.contains(object.position.x - object.bounds.width / 2 + 0.1f, object.position.y - 0.3f)) {
                                        object.getSprite().setColor(1, 0.5f, 0.5f, 1);
                                        object.bounds.width = 0.35f;
                                        gameOver();
                                    }
                                    if (hero.circleBounds.contains(object.position.x + object.bounds.width / 2 - 0.1f, object.position.y - 0.3f)) {
                                        object.getSprite().setColor(1, 0.5f, 0.5f, 1);
                                        object.bounds.width = 0.35f;
                                        gameOver();
                                    }
                                    if (hero.circleBounds.contains(object.position.x, object.position.y + object.bounds.height / 2 - 0.01f)) {
                                        object.getSprite().setColor(1, 0.5f, 0.5f, 1);
                                        object.bounds.width = 0.35f;
                                        gameOver();
                                    }
                                }
                            } else if (object.getId() == StaticObject.STAR) {
                                // A star counts once. It is then knocked up at 3 and sideways
                                // against the hero at a quarter of the hero's speed (hero vx 8
                                // gives -2). updateObjects removes it once starAlpha reaches 0.
                                if (Intersector.overlaps(hero.circleBounds, object.bounds)) {
                                    if (!object.hasTriggered()) {
                                        listener.coin();
                                        stars++;
                                        object.setHasTriggered(true);
                                        object.velocity.set(-hero.velocity.x / 4, 3);
                                    }
                                }
                            } else if (object.getId() == 33 || object.getId() == StaticObject.SAW) {
                                // These two ids kill through a circle overlap. The return ends the
                                // whole pass, even when gameOver changes nothing because the hero
                                // is invincible.
                                if (Intersector.overlaps(hero.circleBounds, object.bounds)) {
                                    if (!object.hasTriggered()) {
                                        if (object.isDeadly()) {
                                            object.getSprite().setColor(1, 0.5f, 0.5f, 1);
                                            gameOver();
                                            // making sure top of stand doesn't count
                                            if (hero.velocity.y < 0) {
                                                hero.position.y -= 0.1f;
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                            // Every overlapped object is triggered, spikes and stars included; the
                            // id-specific effects below run afterwards.
                            object.trigger(this);
                            if (object.getId() == StaticObject.GOAL) {
                                win();
                            } else if (object.getId() == StaticObject.SPEED) {
                                // The sign of vx is kept, but 0 counts as not positive, so a
                                // stationary hero is sent left at full fast speed.
                                if (hero.velocity.x > 0) {
                                    hero.velocity.x = Hero.HERO_MOVE_VELOCITY_FAST;
                                } else {
                                    hero.velocity.x = -Hero.HERO_MOVE_VELOCITY_FAST;
                                }
                            } else if (object.getId() == StaticObject.SLOW) {
                                if (hero.velocity.x > 0) {
                                    hero.velocity.x = Hero.HERO_MOVE_VELOCITY;
                                } else {
                                    hero.velocity.x = -Hero.HERO_MOVE_VELOCITY;
                                }
                            } else if (object.getId() == StaticObject.GO_RIGHT) {
                                // GO_RIGHT and GO_LEFT keep the speed's magnitude and only force
                                // its sign.
                                hero.velocity.x = Math.abs(hero.velocity.x);
                            } else if (object.getId() == StaticObject.GO_LEFT) {
                                hero.velocity.x = -Math.abs(hero.velocity.x);
                            } else if (object.getId() == 31) {
                                // Ids 31 and 32 launch the hero up or down at fly speed and
                                // restart the jump state. The return skips the safe/deadly check
                                // and every later object, so isFlying stays true.
                                hero.velocity.y = Hero.HERO_FLY_VELOCITY;
                                hero.state = Hero.HERO_STATE_JUMP;
                                hero.stateTime = 0;
                                return;
                            } else if (object.getId() == 32) {
                                hero.velocity.y = -Hero.HERO_FLY_VELOCITY;
                                hero.state = Hero.HERO_STATE_JUMP;
                                hero.stateTime = 0;
                                return;
                            } else if (object.getId() == 39) {
                                // The spin scales with horizontal speed: vx = 10 at dt = 1/60 adds
                                // about 13.3 to the angle per frame.
                                hero.angle += 800 * deltaTime * (hero.velocity.x / 10);
                            }
                        }


                        // Runs for every collision-enabled object in view, whether or not the main
                        // bounds overlap, because it tests its own safeBounds and deathBounds.
                        if (!checkSafeAndDeadly(object, deltaTime)) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false only on a death, which tells the caller to stop scanning. Pass-through ids can
     * never act as ground or as a killer here.
     */
    private boolean checkSafeAndDeadly(StaticObject object, float deltaTime) {
        // checking safe enviroments
        if (hero.safeBounds.overlaps(object.safeBounds) && pass(object)
                && object.getId() != StaticObject.SPIKE && object.getId() != StaticObject.TRIGGER && object.getId() != StaticObject.SAW) {
            edge(object, deltaTime);
            // The hero turns with the object's horizontal speed: a platform at vx = 3 and dt =
            // 0.016 adds 3.84 to the angle.
            hero.angle -= 80 * deltaTime * (-object.velocity.x);
            hero.isFlying = false;
            // checking deadly enviroments
        } else if (Intersector.overlaps(hero.circleBounds, object.deathBounds)
                && pass(object) && object.getId() != StaticObject.SPIKE && object.isDeadly()) {
            // changing the color to help the player understand what has happened
            if (!hero.invincible) {
                // The tint is skipped for an invincible hero, but the bounds still shrink and
                // false is still returned.
                object.getSprite().setColor(1, 0.5f, 0.5f, 1);
            }
            // changing the bounds of the object to prevent multiple collision in one cycle
            float widthDiff = Math.abs(object.bounds.width - Math.abs(hero.position.x - object.position.x));
            float heightDiff = Math.abs(object.bounds.height - Math.abs(hero.position.y - object.position.y));
            if (widthDiff < heightDiff) {
                object.bounds.width -= widthDiff;
                object.bounds.height -= heightDiff / 2;
            } else {
                object.bounds.height -= heightDiff;
                object.bounds.width -= widthDiff / 2;
            }
            object.updateBounds();
            gameOver();
            return false;
        }
        return true;
    }

    /**
     * Keeps the hero resting on an object's top. The rest height is object y + half height + 0.4 -
     * 0.005; an object at y = 2 with height 1 gives 2.895. A fall faster than 1 snaps straight
     * there. Otherwise the hero snaps if one 4*dt step would pass the top, or rises at 3.5 per
     * second on an object that is not moving vertically.
     */
    private void edge(StaticObject object, float deltaTime) {
        // A hit hero keeps the HIT state while landing.
        if (hero.state != Hero.HERO_STATE_HIT) {
            hero.state = Hero.HERO_STATE_LAND;
        }
        if (hero.velocity.y < -1) {
            hero.position.y = object.position.y + 0.4f + object.bounds.height / 2 - 0.005f;
            hero.velocity.y = 0;
        } else {
            hero.velocity.y = 0;
            if (hero.position.y + 4 * deltaTime > object.position.y + 0.4f + object.bounds.height / 2 - 0.005f) {
                hero.position.y = object.position.y + 0.4f + object.bounds.height / 2 - 0.005f;
            } else if (object.velocity.y == 0 && hero.velocity.y >= 0) {
                hero.position.y += 3.5f * deltaTime;
            } else {
                hero.position.y = object.position.y + 0.4f + object.bounds.height / 2 - 0.005f;
            }
        }
    }

    /**
     * The view box centred on the hero is widened by the object's full size on each side. With a
     * frustum width of 20 and an object width of 2, x must lie within 12 of the hero.
     */
    private boolean isObjectInCamera(StaticObject object) {
        return object.position.x <= hero.position.x + WorldRenderer.FRUSTUM_WIDTH / 2 + object.bounds.width
                && object.position.x >= hero.position.x - WorldRenderer.FRUSTUM_WIDTH / 2 - object.bounds.width
                && object.position.y <= hero.position.y + WorldRenderer.FRUSTUM_HEIGHT / 2 + object.bounds.height
                && object.position.y >= hero.position.y - WorldRenderer.FRUSTUM_HEIGHT / 2 - object.bounds.height;
    }

    /**
     * Returns false for ids the hero passes through (speed, slow, goal, direction, star and ids
     * 21, 30, 31, 32), and true for solid objects.
     */
    private boolean pass(StaticObject object) {
        return object.getId() != StaticObject.SPEED && object.getId() != StaticObject.SLOW && object.getId() != 21
                && object.getId() != StaticObject.GOAL && object.getId() != StaticObject.GO_RIGHT && object.getId() != StaticObject.GO_LEFT
                && object.getId() != StaticObject.STAR && object.getId() != 30 && object.getId() != 31
                && object.getId() != 32;
    }

    private void setUpClouds(List<Cloud> savedClouds) {
        if (savedClouds == null) {
            // i is an int, so += with a float truncates, and each row step is 4 to 7. Rows run
            // from -3 to below height + 4, with x drawn from the left two thirds of the world.
            for (int i = -3; i < WORLD_HEIGHT + 4; i += MathUtils.random(4f, 8f)) {
                Cloud cloud = new Cloud((WORLD_WIDTH - WORLD_WIDTH / 3) * MathUtils.random(), i);
                clouds.add(cloud);
                if (MathUtils.random() < 0.5f) {
                    // A second, smaller cloud half a world to the left appears in about half the
                    // rows, and only on maps wider than 1.2 frustum widths. Its drift direction is
                    // random, and its speed is scaled by its scale.
                    if (WORLD_WIDTH > 1.2f * WorldRenderer.FRUSTUM_WIDTH) {
                        Cloud secondCloud = new Cloud(cloud.position.x - WORLD_WIDTH / 2, i);
                        secondCloud.sprite.setScale(0.6f);
                        secondCloud.velocity.set(MathUtils.randomBoolean() ? Cloud.VELOCITY * secondCloud.scale : -Cloud.VELOCITY * secondCloud.scale, 0);
                        clouds.add(secondCloud);
                    }
                }
            }
            // The list is sorted by ascending scale, so smaller clouds come first.
            Collections.sort(clouds, new Comparator<Cloud>() {
                @Override
                public int compare(Cloud cloud1, Cloud cloud2) {
                    return cloud1.scale < cloud2.scale ? -1 : (cloud1.scale > cloud2.scale ? 1 : 0);
                }
            });
        } else {
            clouds.addAll(savedClouds);
        }
    }

    /**
     * Tile layers are added first, carrying their map index, and object groups follow, so the list
     * keeps that order.
     */
    private void setUpWorld() {
        for (int ii = 0; ii < tiles.layers.size(); ii++) {
            Layer layer = new Layer(this, tiles.layers.get(ii), ii);
            layers.add(layer);
        }
        Iterator<TiledObjectGroup> groupIterator = tiles.objectGroups.iterator();
        while (groupIterator.hasNext()) {
            Layer layer = new Layer(this, groupIterator.next());
            layers.add(layer);
        }
    }

    private void updateHero(float deltaTime) {
        hero.update(deltaTime);
    }

    private void updateParticles(float deltaTime) {
        Assets.trail.setPosition(hero.position.x + 0.1f, hero.position.y + 0.1f);
        Assets.trail.update(deltaTime);
    }

    /**
     * Rag-doll motion after a hit or a win. A hit hero is first kept at least 1.5 from the world's
     * sides with vx reflected. Then every enabled solid object in the whole level is checked, not
     * just those in view.
     */
    private void updateRagDoll(float deltaTime) {
        if (state != WORLD_STATE_NEXT_LEVEL) {
            if (hero.position.x <= 1.5f) {
                hero.velocity.x = Math.abs(hero.velocity.x);
                hero.position.x = 1.5f;
            } else if (hero.position.x > WORLD_WIDTH - 1.5f) {
                hero.position.x = WORLD_WIDTH - 1.5f;
                hero.velocity.x = -Math.abs(hero.velocity.x);
            }
            hero.updateBounds();
        }
        // checking entire level
        int len = layers.size();
        for (int j = 0; j < len; j++) {
            List<StaticObject> objects = layers.get(j).objects;
            Iterator<StaticObject> iter = objects.iterator();
            while (iter.hasNext()) {
                StaticObject item = iter.next();
                if (!item.isEnabled() || item.getId() == StaticObject.TRIGGER || item.getId() == 14 || !pass(item)) {
                    continue;
                }
                if (hero.bounds.overlaps(item.bounds)) {
                    // responding to the environment as if it was another item
                    if (state != WORLD_STATE_NEXT_LEVEL) {
                        switch (item.getId()) {
                            case 23: // right
                                hero.velocity.x = Math.abs(hero.velocity.x);
                                hero.position.x = 0.2f + item.position.x + item.bounds.width;
                                break;
                            case 24: // left
                                hero.velocity.x = -Math.abs(hero.velocity.x);
                                hero.position.x = item.position.x - item.bounds.width - 0.2f;
                                break;
                            default:
                                break;
                        }
                    } else {
                        energyLoss = 0;
                        hero.velocity.y = 0;
                    }
                    // reduct in velocity in air to make realistic effect
                    if (Math.abs(hero.velocity.x) > 4) {
                        hero.velocity.x *= 0.996f;
                    }
                    // energyLoss shrinks 5% per contact frame. Starting from 18.03, it reaches 0.2
                    // after about 88 contacts. From then on vy is zeroed, and vx is set to 20 when
                    // its magnitude exceeds 20.
                    if (energyLoss > 0.2f) {
                        energyLoss *= 0.95f;
                        if (state != WORLD_STATE_NEXT_LEVEL) {
                            hero.velocity.y = energyLoss;
                        }
                    } else {
                        if (Math.abs(hero.velocity.y) > 7) {
                            hero.velocity.y *= 0.99f;
                        }
                        hero.velocity.y = 0;
                        if (Math.abs(hero.velocity.x) > 20) {
                            hero.velocity.x = 20;
                        }
                    }
                    float x = item.position.x - hero.position.x;
                    float y = item.position.y - hero.position.y;
                    // [ -- environment -- ] hero[0]
                    if (Math.abs(x) > 0.1f + Math.abs(y)) {
                        if (x > 0) {
                            hero.position.x = item.position.x - item.bounds.width / 2 - 0.4f - 0.04f;
                        } else {
                            hero.position.x = 0.44f + item.position.x + item.bounds.width / 2;
                        }
                        hero.velocity.x *= -1;
                        // hero
                        // environment
                    } else if (y < 0) {
                        float howMuch = 0;
                        if (item.getId() == StaticObject.SAW) {
                            howMuch = 0.075f;
                        }
                        hero.position.y = 0.4f + howMuch + item.position.y + item.bounds.height / 2;
                        hero.velocity.y = Math.abs(hero.velocity.y);
                        // environment
                        // hero
                    } else {
                        hero.position.y = item.position.y - 0.4f - item.bounds.height / 2;
                        hero.velocity.y = -Math.abs(hero.velocity.y);
                    }
                    item.updateBounds();
                    hero.updateBounds();
                }
            }
        }
    }

    /**
     * Scans all layers in order into a new list, which is empty when nothing matches; the next two
     * finders work the same way.
     */
    public List<StaticObject> findObjectById(int id) {
        List<StaticObject> found = new ArrayList<StaticObject>();
        for (Iterator<Layer> layerIter = layers.iterator(); layerIter.hasNext();) {
            Layer layer = layerIter.next();
            for (Iterator<StaticObject> iter = layer.objects.iterator(); iter.hasNext();) {
                StaticObject item = iter.next();
                if (id == item.getId()) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    public List<StaticObject> findObjectByName(String name) {
        List<StaticObject> found = new ArrayList<StaticObject>();
        for (Iterator<Layer> layerIter = layers.iterator(); layerIter.hasNext();) {
            Layer layer = layerIter.next();
            for (Iterator<StaticObject> iter = layer.objects.iterator(); iter.hasNext();) {
                StaticObject item = iter.next();
                // Calling equals on the argument means a null name throws, while objects with a
                // null name simply never match.
                if (name.equals(item.getName())) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    public List<StaticObject> findObjectByType(String type) {
        List<StaticObject> found = new ArrayList<StaticObject>();
        for (Iterator<Layer> layerIter = layers.iterator(); layerIter.hasNext();) {
            Layer layer = layerIter.next();
            for (Iterator<StaticObject> iter = layer.objects.iterator(); iter.hasNext();) {
                StaticObject item = iter.next();
                if (type.equals(item.getType())) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    /**
     * Acts only while RUNNING and for a non-invincible hero, so repeated calls in one frame change
     * nothing after the first. The hero is launched upward at 12.88 with vx raised 40%, and
     * energyLoss seeds the bounce at about 18.03. The bounds shrink to 0.8 by 0.8.
     */
    public void gameOver() {
        if (state == WORLD_STATE_RUNNING) {
            if (hero.invincible) {
                return;
            }
            listener.hit();
            hero.state = Hero.HERO_STATE_HIT;
            hero.stateTime = 0;
            state = WORLD_STATE_GAME_OVER;
            hero.velocity.y = 12.879999f;
            hero.velocity.x *= 1.4f;
            hero.position.y += 0.025f;
            energyLoss = hero.velocity.y * 1.4f;
            hero.state = Hero.HERO_STATE_HIT;
            hero.bounds.setWidth(0.8f);
            hero.bounds.setHeight(0.8f);
        }
    }

    /**
     * The order matters: the hero and platforms move, and platforms reverse at anchors, before
     * collisions are resolved against this frame's positions.
     */
    public void update(float deltaTime) {
        updateHero(deltaTime);
        updateObjects(deltaTime);
        updateClouds(deltaTime);
        updateParticles(deltaTime);
        checkCollisions(deltaTime);
    }

    public void updateClouds(float deltaTime) {
        int len = clouds.size();
        for (int i = 0; i < len; i++) {
            Cloud cloud = clouds.get(i);
            cloud.update(deltaTime);
        }
    }

    /**
     * Objects below y = -14 are marked destroyed, and destroyed objects are removed through the
     * iterator, which avoids a ConcurrentModificationException. Disabled objects are neither
     * updated nor anchor-checked.
     */
    public void updateObjects(float deltaTime) {
        int len = layers.size();
        for (int j = 0; j < len; j++) {
            List<StaticObject> objects = layers.get(j).objects;
            Iterator<StaticObject> iter = objects.iterator();
            while (iter.hasNext()) {
                StaticObject item = iter.next();
                if (item.position.y < -14) {
                    item.setDestroyed(true);
                }
                if (item.isDestroyed()) {
                    iter.remove();
                    continue;
                }
                if (item.isEnabled()) {
                    item.update(deltaTime);
                    if (item.getId() == StaticObject.STAR) {
                        if (item.hasTriggered()) {
                            if (item.starAlpha <= 0) {
                                iter.remove();
                                continue;
                            }
                        }
                    } else if (item.getId() == StaticObject.PLATFORM_HORIZONTAL || item.getId() == StaticObject.PLATFORM_VERTICAL) {
                        checkForAnchors(item);
                    }
                }
            }
        }
    }

    /**
     * Acts only while RUNNING. The hero's state is set to HIT, so checkCollisions switches to the
     * rag-doll motion with its won-level branch.
     */
    public void win() {
        if (state == WORLD_STATE_RUNNING) {
            listener.win();
            state = WORLD_STATE_NEXT_LEVEL;
            hero.stateTime = 0;
            hero.state = Hero.HERO_STATE_HIT;
        }
    }

    /**
     * World calls hit, coin and win; it never calls jump itself.
     */
    public static interface WorldListener {

        public void jump();

        public void hit();

        public void coin();

        public void win();
    }
}
