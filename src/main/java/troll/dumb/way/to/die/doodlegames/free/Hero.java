/*
 * Simulates the player body: its physics step, jump gating and the collision shapes other code
 * tests against. The constructor sets a 0.8x0.8 body, starts in the land state moving right at 7,
 * then enlarges the bounds. Each update applies the hit-state slowdown, holds the body at the
 * bottom limit, adds World gravity, moves the body, rotates it and refreshes all shapes. Jumps are
 * accepted only once jumpDelay, which update advances, has reached .12.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import troll.dumb.way.to.die.doodlegames.free.other.GameObject;

public class Hero extends GameObject {
	

	public static final int HERO_STATE_JUMP = 0;
	public static final int HERO_STATE_HIT = 2;
	public static final int HERO_STATE_LAND = 3;

	/**
	 * Units per second, matching the deltaTime scaling in update.
	 */
	public static final float HERO_MOVE_VELOCITY = 7.0f;
	public static final float HERO_MOVE_VELOCITY_FAST = 12.0f;
	public static final float HERO_JUMP_VELOCITY = 9.2f;
	public static final float HERO_FLY_VELOCITY = 16.3f;

	public static final float HERO_WIDTH = .8f;
	public static final float HERO_HEIGHT = .8f;
	
	/**
	 * Set to true in update whenever the state is HERO_STATE_HIT. It is never cleared in this
	 * class.
	 */
	public boolean isFlying = true;

	public int jumpCount = 0;
	/**
	 * Starts at 1, above the .12 threshold, so the first jump is always accepted.
	 */
	public float jumpDelay = 1.0f;
	public final Vector2 velocity = new Vector2();
	/**
	 * Collision rectangle separate from bounds, rebuilt by updateBounds with sizes that depend on
	 * the state.
	 */
	public Rectangle safeBounds;
	public int state;
	public float stateTime;
	public Circle circleBounds;
	public boolean invincible;
	private int layerNumber;
	public float angle;

	
	public Hero(float x, float y) {
		super(x, y , HERO_WIDTH, HERO_HEIGHT);
		setLayerNumber(0);
		// Computed from the 0.8-unit bounds before they are enlarged, giving width 0.8 / 1.5 ≈
		// 0.53 and height 0.08.
		safeBounds = new Rectangle(position.x - bounds.width / 3, bounds.y, bounds.width / 1.5f, bounds.height/10);
		state = HERO_STATE_LAND;
		stateTime = 0;
		velocity.x = HERO_MOVE_VELOCITY;
		circleBounds = new Circle(position, .5f);
		// Enlarges bounds to 0.85 by 0.99. updateBounds derives the later safeBounds sizes from
		// these values.
		bounds.height += .19f;
		bounds.width += .05f;
		invincible = false;
	}

	public int getLayerNumber() {
		return layerNumber;
	}

	public void jump() {
		// jump sets jumpDelay to 0 and update adds deltaTime to it, so a new jump needs about 0.12
		// s to pass. The .04 lift moves the body up before the jump velocity applies.
		if(jumpDelay >= .12f) {
			position.y += .04f;
			velocity.y = HERO_JUMP_VELOCITY;
			state = HERO_STATE_JUMP;
			stateTime = 0;
			jumpCount++;
			jumpDelay = 0f;

		}
	}
	public void setLayerNumber(int layerNumber) {
		this.layerNumber = layerNumber;
	}

	public void setVelocityX(float factor) {
		// Scales jump velocity, not move velocity. For example, a factor of 0.5 gives 4.6 units
		// per second.
		velocity.x = HERO_JUMP_VELOCITY * factor;
		state = HERO_STATE_JUMP;
		stateTime = 0;
	}

	public void setVelocityY(float factor) {	
		velocity.y = HERO_JUMP_VELOCITY * factor;
		state = HERO_STATE_JUMP;
		stateTime = 0;
	}
	

	public void update(float deltaTime) {
		
		if(state == HERO_STATE_HIT) {
			isFlying = true;
			//If standing still, go set previous speed back
			if(velocity.x == 0) {
				// A stopped hit hero restarts at 5 units per second, which is HERO_MOVE_VELOCITY -
				// 2.
				velocity.x = HERO_MOVE_VELOCITY -2;
			}
			//Slow down when hitting a rock
			if(velocity.x > .1f || velocity.x < -.1f) {
				// If this frame's braking would bring speed under .4, speed is set to 5 and update
				// returns early, so gravity, movement and bounds are skipped for that frame.
				if (Math.abs(velocity.x) - deltaTime * 3 < .4f) {
					velocity.x = HERO_MOVE_VELOCITY -2 ;
					return;
				}
				// Braking of 3 units per second only acts above 5. For example, a speed of 9 falls
				// to 5 in about 1.33 s and then stays there.
				if(velocity.x > HERO_MOVE_VELOCITY -2) {
					velocity.x -= deltaTime * 3;
				} 
			}
		}
		//If out of the game
		if(position.y  < -30f) {
			position.y = -30f;
			if(position.x > WorldRenderer.FRUSTUM_WIDTH / 2 && position.x < World.WORLD_WIDTH - WorldRenderer.FRUSTUM_WIDTH / 2) {
				velocity.x = 0;
				angle += -560 * deltaTime;
			}
		}
		
		// Velocity is updated before position, so this frame's gravity already affects this
		// frame's movement.
		velocity.add(World.gravity.x * deltaTime, World.gravity.y * deltaTime);
		position.add(velocity.x * deltaTime, velocity.y * deltaTime);
		// Rotation is proportional to horizontal speed. At 7 units per second the body turns -560
		// per second.
		angle += 80 * deltaTime * -velocity.x;
		updateBounds();
		stateTime += deltaTime;
		jumpDelay += deltaTime;
	}
	

	public void updateBounds() { 
		// Replaces the constructor's 0.5-radius circle with one of radius .44 centred .12 above
		// position.
		circleBounds.set(position.x, .12f + position.y, .44f);
		bounds.x = position.x - bounds.width / 2;
		
		// While hit, the bounds are centred on position and safeBounds spans the full width. Its
		// height is bounds.height/3 (≈0.33) for the first .5 s, then /6 (≈0.165).
		if(state == HERO_STATE_HIT) {
			bounds.y = position.y - bounds.height / 2;
			if(stateTime > .5f) {
				safeBounds.set(position.x - bounds.width / 2, bounds.y, bounds.width, bounds.height/6);
			} else { safeBounds.set(position.x - bounds.width / 2, bounds.y, bounds.width, bounds.height/3); }
		} 
		
		else {
			bounds.y = (position.y - bounds.height / 2) + .1f;
			// Otherwise the bounds sit .1 higher. safeBounds is about 0.527 wide, with its left
			// edge 0.262 left of centre so it is nearly centred, and about 0.62 tall.
			safeBounds.set(position.x - bounds.width / 3.25f, bounds.y, bounds.width / 1.6125f, bounds.height/1.6f);
		}
	}

	



}
