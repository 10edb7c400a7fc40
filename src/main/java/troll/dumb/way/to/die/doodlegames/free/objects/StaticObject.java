package troll.dumb.way.to.die.doodlegames.free.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import troll.dumb.way.to.die.doodlegames.free.Assets;
import troll.dumb.way.to.die.doodlegames.free.Hero;
import troll.dumb.way.to.die.doodlegames.free.World;
import troll.dumb.way.to.die.doodlegames.free.other.GameObject;

/**
 * Represents solid objects and platforms.
 */
public class StaticObject extends GameObject {
	public static final int ANCHOR              		 = 35 ;
	  public static final int LAVA                		 = 0  ;
	  public static final int SAW                 		 = 34 ;
	public static final int SPIKE                		 = 17 ;
	public static final int SPEED               		 = 18 ;
	public static final int SLOW                		 = 19 ;
	public static final int STAR                		 = 20 ;
	public static final int GOAL                 		 = 22 ;
	public static final int GO_RIGHT            		 = 23 ;
	public static final int GO_LEFT             		 = 24 ;
	public static final int PLATFORM_HORIZONTAL 		 = 36 ;
	public static final int PLATFORM_VERTICAL   		 = 37 ;
	public static final int TRIGGER             		 = 64 ;

	/**
	 * Platform anchor last touched
	 */
	private PlatformAnchor lastTouched                   ;

	/**
	 * Object name
	 */
	private String name                                  ;

	/**
	 * Object type
	 */
	private String type                                  ;

	/**
	 * Object destroyed state
	 */
	private boolean destroyed                       	= false ;

	/**
	 * Object enabled state
	 */
	private boolean enabled                         	= true ;

	/**
	 * Object has Triggered?
	 */
	private boolean hasTriggered                  		= false ;

	/**
	 * Platform height
	 */
	private float height                            	= 1 ;

	/**
	 * Object ID
	 */
	private int id                                      ;

	/**
	 * Object Sprite
	 */
	private Sprite sprite                               ;

	/**
	 * Object Collision state
	 */
	private boolean isCollisionEnabled              	= true ;

	/**
	 * Object causes death
	 */
	private boolean isDeadly                        	= true ;

	/**
	 * Whether gravity updates object position
	 */
	private boolean isGravity                       	= false ;

	/**
	 * Object properties
	 */
	public final HashMap properties						= new HashMap() ;

	/**
	 * Object rotation velocity.
	 */
	private float rotationVelocity                  	= 0 ;

	/**
	 * Has to be triggered only once?
	 */
	private boolean shouldTriggerOnce               	= true ;

	/**
	 * Star alpha
	 */
	public float starAlpha                          	= 1 ;

	/**
	 * Object text
	 */
	private String text                             	= "" ;

	/**
	 * Object text color
	 */
	private Color textColor										  = Color.WHITE ;

	/**
	 * Object text scale
	 */
	private float textScale                       		= 1 ;

	/**
	 * Time accumulated by update
	 */
	public float stateTime                          	= 0 ;

	/**
	 * Object visibility
	 */
	private boolean visible                         	= true ;

	/**
	 * Platform width
	 */
	private float width                             	= 1 ;

	/**
	 * Death bounds
	 */
	public Rectangle deathBounds                    ;

	/**
	 * Safe bounds
	 */
	public Rectangle safeBounds                     ;

	/**
	 * Platform velocity
	 */
	public Vector2 velocity                         ;

	/**
	 * StaticObject Constructors
	 * 
	 * @param x
	 *            Object X position
	 * @param y
	 *            Object Y position
	 * @param w
	 *            Width
	 * @param h
	 *            Height
	 * @param id
	 *            Map Id
	 */
	public StaticObject( float x , float y , float w , float h , int id ) {
		super( x , y , w , h ) ;
		this.width = w ;
		this.height = h ;
		// A map id of 0 is stored as TRIGGER and starts hidden and harmless. The remapped id is
		// also the one used to pick the sprite tile below.
		if(id == 0){
			id = TRIGGER;
			setVisible(false);
			setDeadly(false);
		}
		this.id = id ;

		// These read the bounds as the super constructor sized them, before init() resizes them.
		// With w = h = 1, deathBounds is (x-0.5, y-0.5, 1, 0.65) and safeBounds is (x-0.333, y,
		// 0.667, 0.5). update() recomputes both for platforms and for deadly objects.
		deathBounds = new Rectangle( position.x - bounds.width / 2 , position.y
				- bounds.height / 2 , bounds.width , bounds.height * 0.65f ) ;

		safeBounds = new Rectangle( position.x - bounds.width / 3 , position.y ,
				bounds.width / 1.5f , bounds.height / 2 ) ;
		stateTime = 0 ;
		velocity = new Vector2() ;
		velocity.x = 0 ;
		velocity.y = 0 ;
		// The tile sheet is read as 1-based ids laid out row by row, wrapping every
		// World.sheetColumns columns. For example, with 8 columns, id 17 gives column 0, row 2, so
		// the region starts at (0, 2 * tileWidth).
		int x_sprite = ( id - 1 ) % World.sheetColumns ;
		int y_sprite = ( id - 1 ) / World.sheetColumns ;
		TextureRegion region = new TextureRegion( Assets.tile
				, x_sprite * World.tileWidth
				, y_sprite * World.tileWidth , World.tileWidth
				, World.tileWidth ) ;
		sprite = new Sprite() ;
		sprite.setRegion( region ) ;
		// This must run last, because init() reads id and sprite and calls update(0).
		init() ;
	}


private void executePlayerScript(Hero player , String string){
	// Commands are lowercased and stripped of spaces, so their arguments are too. Unmatched
	// commands do nothing.
	String command = string.toLowerCase() ;
	command = command.replace( " " , "" ) ;
	if(command.startsWith( "velocity.set(" )){
		player.velocity.set( toFloat(this.getValues(command)[0]), toFloat(this.getValues(command)[1]));
	}
	else if(command.startsWith( "velocity.add(" )){
		player.velocity.add( toFloat(this.getValues(command)[0]), toFloat(this.getValues(command)[1]));
	}
	else if(command.startsWith( "velocity.mul" )){
		player.velocity.mul( toFloat(this.getValues(command)[0]), toFloat(this.getValues(command)[1]));
	}
	else if(command.startsWith( "position.set(" )){
		player.position.set( toFloat(this.getValues(command)[0]), toFloat(this.getValues(command)[1]));
	}
	else if(command.startsWith( "position.add(" )){
		player.position.add( toFloat(this.getValues(command)[0]), toFloat(this.getValues(command)[1]));
	}
	else if(command.startsWith( "rotation.add" )){
		// The value is scaled by frame time, so it acts as a rate per second. For example, 90 at a
		// 1/60 s frame adds 1.5.
		player.angle += (this.toFloat(this.getValues(command)[0])*Gdx.graphics.getDeltaTime()) ;
	}
	else if(command.startsWith( "setinvincible" )){
		player.invincible = this.stringToBoolean(this.getValues(command)[0]) ;
	}
	else if(command.startsWith( "setjumping(" )){
		// Any argument other than exactly "true" takes the else branch.
		if(this.stringToBoolean(this.getValues(command)[0])){
		player.state = Hero.HERO_STATE_JUMP ;
		}
		else{
			player.state = Hero.HERO_STATE_LAND ;
		}
	}
}


	private void executeScript( StaticObject object , String str ) {
		if ( object == null ) {
			return ;
		}
		// Lowercasing applies to the arguments too, so settext stores lowercase text and
		// settextcolor names match setColor's lowercase names.
		String command = str.toLowerCase() ;
		command = command.replace( " " , "" ) ;
		// Any command beginning with "destroy" matches, whatever follows.
		if ( command.startsWith( "destroy" ) ) {
			object.setDestroyed( true ) ;
		} else if ( command.startsWith( "rotation.velocity.set(") ) {
			object.setRotationVelocity( this.toFloat( this.getValues
					( command )[ 0 ] ) ) ;
		}
		else if ( command.startsWith( "rotation.set(") ) {
			//Args are degrees
			object.setRotation( this.toFloat( this.getValues
					( command )[ 0 ] ) ) ;
		} 
		else if ( command.startsWith( "velocity.set(" ) ) {
			object.velocity.set( this.toFloat(this.getValues(command)[0]), this.toFloat(this.getValues(command)[1]));
		}
		else if ( command.startsWith( "velocity.add(" ) ) {
			object.velocity.add( this.toFloat(this.getValues(command)[0]), this.toFloat(this.getValues(command)[1]));
		}
		else if ( command.startsWith( "position.set(" ) ) {
			object.position.set( this.toFloat(this.getValues(command)[0]), this.toFloat(this.getValues(command)[1]));
		}
		else if ( command.startsWith( "position.add(" ) ) {
			object.position.add( this.toFloat(this.getValues(command)[0]), this.toFloat(this.getValues(command)[1]));
		}
		else if ( command.startsWith( "settext(" ) ) {
			String text = this.getValues(command)[0] ;
			object.setText(text);
		}
		else if ( command.startsWith( "settextscale(" ) ) {
			// A non-numeric scale throws NumberFormatException out of trigger().
			float scale = Float.parseFloat(this.getValues(command)[0]) ;
			object.setTextScale(scale);
		}
		else if ( command.startsWith( "settextcolor(" ) ) {
			object.setColor(this.getValues(command)[0]);
		}
		else if ( command.startsWith( "setenabled(" ) ) {
			object.setEnabled(this.stringToBoolean( this.getValues(command)[0] ) ) ;
		}
		else if ( command.startsWith( "setvisible(" ) ) {
			object.setVisible(this.stringToBoolean( this.getValues(command)[0] ) ) ;
		}
		else if ( command.startsWith( "setcollisionenabled(" ) ) {
			object.setCollisionEnabled(this.stringToBoolean( this.getValues(command)[0] ) ) ;
		}
		else if ( command.startsWith( "setshouldtriggeronce(" ) ) {
			object.setShouldTriggerOnce(this.stringToBoolean( this.getValues(command)[0] ) ) ;
		}
		else if ( command.startsWith( "setgravity(" ) ) {
			object.setGravity(this.stringToBoolean( this.getValues(command)[0] ) ) ;
		}
		else if ( command.startsWith( "setdeadly(" ) ) {
			object.setDeadly(this.stringToBoolean( this.getValues(command)[0] ) ) ;
		}
	}

	/**
	 * Takes the text between the first "(" and the first ")" and splits it on commas, so
	 * "velocity.set(2,-3)" gives ["2","-3"] and "findById(5)" gives ["5"]. Without both
	 * parentheses the whole string is split, so a property value of "2,-3" works too. Two-argument
	 * commands need a comma, or index [1] throws ArrayIndexOutOfBoundsException.
	 */
	private String[] getValues( String commandLine ) {
		if ( commandLine.indexOf( "(" ) != -1 && commandLine.indexOf( ")" ) != -1 ) {
			commandLine = commandLine.substring( commandLine.indexOf( "(") ,
					commandLine.indexOf( ")" ) ) ;
		}
		commandLine = commandLine.replace( "(" , "" ) ;
		commandLine = commandLine.replace( ")" , "" ) ;
		return commandLine.split(",") ;
	}

	/**
	 * initializes properties, should be called whenever properties update
	 */
	private void initProperties() {
		// Keys and values are matched exactly and case-sensitively, unlike script commands. Only
		// the transitions written here happen: enabled and deadly can only be switched off, and
		// gravity only on.
		if ( properties.get( "enabled" ) != null ) {
			if ( properties.get( "enabled" ).toString()
					.equals( "false" ) ) {
				this.setEnabled( false ) ;
			}
		}

		if ( properties.get( "visible" ) != null ) {
			// Values for visible, gravity, deadly and collision must be Strings, or the cast
			// throws ClassCastException.
			if ( ( ( String ) properties.get( "visible" ) ).equals( "false" ) ) {
				this.setVisible( false ) ;
			} else if ( ( ( String ) properties.get( "visible" ) ).equals( "true" ) ){
				this.setVisible( true ) ;
			}
		}

		if ( properties.get( "gravity" ) != null ) {
			if ( ( ( String ) properties.get( "gravity" ) ).equals( "true" ) ) {
				this.setGravity( true ) ;
			}
		}

		if ( properties.get( "deadly" ) != null ) {
			if ( ( ( String ) properties.get( "deadly" ) ).equals( "false" ) ) {
				this.setDeadly( false ) ;
			}
		}

		if ( properties.get( "collision" ) != null ) {
			if ( ( ( String ) properties.get( "collision" ) ).equals( "false" ) ) {
				this.setCollisionEnabled( false ) ;
			}
		}

		if ( properties.get( "text" ) != null ) {
			this.setText( properties.get( "text" ).toString() ) ;
		}
		if ( properties.get( "textScale" ) != null ) {
			this.setTextScale( toFloat( properties.get( "textScale" ).toString() ) ) ;
		}
		if ( properties.get( "color" ) != null ) {
			this.setColor( properties.get( "color" ).toString() );
		}
		if ( properties.get( "velocity" ) != null ) {
			this.velocity.set( toFloat(this.getValues( properties.get( "velocity" ).toString() )[0]) ,
					toFloat(this.getValues( properties.get( "velocity" ).toString() )[1]) );
		}
		if ( properties.get( "rotation.velocity" ) != null ) {
			this.setRotationVelocity( toFloat(this.getValues
					( properties.get( "rotation.velocity" ).toString() )
					[0]) ) ;
		}
		if ( properties.get( "rotation" ) != null ) {
			this.setRotation( toFloat(this.getValues( properties.get( "rotation" ).toString() )[0])) ;
		}
		// platform_speed is applied after "velocity", so it overrides that axis.
		if(id==PLATFORM_HORIZONTAL){
			if ( properties.get( "platform_speed" ) != null ) {
				this.velocity.x = this.toFloat(this.getValues( properties.get( "platform_speed" ).toString() )[0] ) ;
			}
		}
		if(id==PLATFORM_VERTICAL){
			if ( properties.get( "platform_speed" ) != null ) {
				this.velocity.y = this.toFloat(this.getValues(
						properties.get( "platform_speed" ).toString() )[0] ) ;
			}
		}
	}
	/**
	 * Returns the value parsed as String in a boolean, the default is false
	 * 
	 * @param txt
	 *            string to be parsed to boolean
	 * @return boolean state
	 */
	private boolean stringToBoolean( String txt ) {
		// Only the exact string "true" gives true. A null argument throws NullPointerException.
		boolean b = false ;
		if ( txt.equals( "true" ) ) {
			b = true ;
		} else if ( txt.equals( "false" ) ) {
			b = false ;
		}
		return b ;
	}

	private float toFloat( String str) {
		return Float.parseFloat(str) ;
	}

	/**
	 * Makes the StaticObject go in the opposite direction, usually called when
	 * touched a object that requires to do so
	 */
	public void changeDirection(  ) {
		// Flips both axes. For example, (2, 0) becomes (-2, 0).
		velocity.mul( -1 ) ;
	}

	/**
	 * Height getter
	 * 
	 * @return Platform height
	 */
	public float getHeight(  ) {
		return this.height ;
	}

	/**
	 * Object map ID
	 * 
	 * @return Map ID
	 */
	public int getId(  ) {
		return this.id ;
	}

	/**
	 * Returns platform anchor last touched
	 * @return PlatformAnchor (last touched)
	 */
	public PlatformAnchor getLastTouched(  ) {
		return lastTouched ;
	}

	/**
	 * Object name getter
	 * 
	 * @return String Object name
	 */
	public String getName( ) {
		return this.name ;
	}

	/**
	 * Rotation getter, returns the object rotation angle
	 * 
	 * @return float Rotation
	 */
	public float getRotation( ) {
		// Rotation lives on the sprite, so setSprite replaces it along with the sprite.
		return sprite.getRotation() ;
	}

	/**
	 * @return float rotation velocity
	 */
	public float getRotationVelocity( ) {
		return rotationVelocity ;
	}

	/**
	 * Returns the Sprite
	 * 
	 * @return Sprite
	 */
	public Sprite getSprite( ) {
		return this.sprite ;
	}

	/**
	 * Text getter
	 * @return The object text
	 */
	public String getText( ) {
		return text ;
	}

	/**
	 * Text color getter
	 * @return The text color
	 */
	public Color getTextColor(  ) {
		return textColor ;
	}

	/**
	 * textScale getter
	 * @return float textScale
	 */
	public float getTextScale( ) {
		return textScale ;
	}

	/**
	 * getType
	 * @return String Object type
	 */
	public String getType( ) {
		return type ;
	}

	/**
	 * Width getter
	 * 
	 * @return Platform width
	 */
	public float getWidth( ) {
		return this.width ;
	}

	/**
	 * True once the player has touched the object (triggered it) and that
	 * object has at least one property.
	 * 
	 * @return boolean if triggered
	 */
	public boolean hasTriggered( ) {
		return hasTriggered ;
	}

	/**
	 * Applies per-type visibility and bounds, then positions the sprite.
	 */
	protected void init(  ) {
		// Ids 21, GOAL and 30 start hidden.
		if ( this.id == 21 ) {
			setVisible( false ) ;
		}
		if ( this.id == GOAL ) {
			setVisible( false ) ;
		}
		if ( this.id == 30 ) {
			setVisible( false ) ;
		}
		switch ( id ) {
		case SPIKE :
			// The height is shrunk about the bottom edge here; the updateBounds() calls in
			// update(0) and at the end re-center it.
			bounds.height *= 0.80f ;
			break ;
			
		case SAW:
			setRotationVelocity(-240) ;
			bounds.height *= 0.925f ;
			bounds.width *= 0.650f ;
			// Recentering before subtracting 0.15 keeps bounds.y, so the top drops by 0.15.
			updateBounds();
			bounds.height -= 0.15f ;
			break ;	
			
		case SLOW :
			this.setBoundsSize( 0.50f , 0.60f ) ;
			break ;
		case STAR :
			setRotationVelocity( 180 ) ;
			this.setSize( Stars.WIDTH , Stars.HEIGHT ) ;
			// setSize changes only width and height, which the sprite reads. The collision box is
			// set separately here.
			this.setBoundsSize( 0.16200002f , 0.486f ) ;
			break ;
		case TRIGGER :
			this.setDeadly( false ) ;
			break ;

		}
		// update(0) below resets the sprite to 1.3 times this size.
		sprite.setSize( this.width , this.height ) ;
		sprite.setOrigin( sprite.getWidth() / 2 , sprite.getHeight() / 2 ) ;
		sprite.setPosition( this.position.x - sprite.getWidth() / 2 ,
				this.position.y - sprite.getHeight() / 2 ) ;
		// With delta 0, nothing moves and stateTime stays at 0, but the sprite, bounds,
		// deathBounds and safeBounds are recomputed.
		update( 0 ) ;

		// This recenters the bounds and so removes the saw's +0.075 shift until the next update().
		this.updateBounds() ;
	}

	/**
	 * @return boolean Collision is enabled in the object
	 */
	public boolean isCollisionEnabled( ) {
		return isCollisionEnabled ;
	}

	/**
	 * @return Kills player when touched if true
	 */
	public boolean isDeadly( ) {
		return this.isDeadly ;
	}

	/**
	 * @return boolean Object is destroyed and must be deleted
	 */
	public boolean isDestroyed( ) {
		return this.destroyed ;
	}

	/**
	 * @return boolean if the object is enabled
	 */
	public boolean isEnabled( ) {
		return this.enabled ;
	}

	/**
	 * @return boolean Object is affected by gravity
	 */
	public boolean isGravity( ) {
		return isGravity ;
	}

	/**
	 * Returns if the player touched the object
	 * 
	 * @return boolean the same as {@link #hasTriggered()}
	 */
	public boolean isPlayerIntersected( ) {
		return hasTriggered ;
	}

	/**
	 * Returns shouldTriggerOnce
	 * @return boolean shouldTriggerOnce
	 */
	public boolean isShouldTriggerOnce( ) {
		return shouldTriggerOnce ;
	}

	/**
	 * Gets the visibility of the object
	 * 
	 * @return boolean if the object is visible
	 */
	public boolean isVisible( ) {
		return visible ;
	}

	/**
	 * Sets the width and height of the bounds
	 * 
	 * @param width
	 *            Bounds width
	 * @param height
	 *            Bounds height
	 */
	public void setBoundsSize( float width , float height ) {
		// Keeps the box centered on position.
		bounds.width = width ;
		bounds.height = height ;
		bounds.x = this.position.x - bounds.width / 2 ;
		bounds.y = this.position.y - bounds.height / 2 ;
	}

	/**
	 * Enables or disables collision
	 * 
	 * @param isCollisionEnabled
	 *            Object collision
	 */
	public void setCollisionEnabled( boolean isCollisionEnabled ) {
		this.isCollisionEnabled = isCollisionEnabled ;
	}

	/**
	 * Sets the text color by name; unknown names are ignored.
	 * @param color color name
	 */
	public void setColor( String color ) {
		// A null name throws NullPointerException. Unknown names keep the previous color, and
		// "lightgray" is written without a separator.
		color =color.toLowerCase(); 
		if(color.equals("green")){
			this.textColor=Color.GREEN;
		}
		if(color.equals("blue")){
			this.textColor=Color.BLUE;
		}
		if(color.equals("black")){
			this.textColor=Color.BLACK;
		}
		if(color.equals("magenta")){
			this.textColor=Color.MAGENTA;
		}
		if(color.equals("cyan")){
			this.textColor=Color.CYAN;
		}
		if(color.equals("orange")){
			this.textColor=Color.ORANGE;
		}
		if(color.equals("yellow")){
			this.textColor=Color.YELLOW;
		}
		if(color.equals("pink")){
			this.textColor=Color.PINK;
		}
		if(color.equals("red")){
			this.textColor=Color.RED;
		}
		if(color.equals("lightgray")){
			this.textColor=Color.LIGHT_GRAY;
		}
	}

	/**
	 * @param isDeadly Set true if the object should be deadly
	 */
	public void setDeadly( boolean isDeadly ) {
		this.isDeadly = isDeadly ;
	}

	/**
	 * @param destroyed Object should be deleted when called
	 */
	public void setDestroyed( boolean destroyed ) {
		this.destroyed = destroyed ;
	}

	/**
	 * Enabled or disabled object
	 * @param enabled
	 */
	public void setEnabled( boolean enabled ) {
		this.enabled = enabled ;
	}

	/**
	 * @param isGravity
	 *            Object is affected by gravity if true
	 */
	public void setGravity( boolean isGravity ) {
		this.isGravity = isGravity ;
	}

	/**
	 * @param hasTriggered
	 *            player has touched the object True if the object has been
	 *            triggered
	 */
	public void setHasTriggered( boolean hasTriggered ) {
		this.hasTriggered = hasTriggered ;
	}

	/**
	 * @param height
	 *            Platform height
	 */
	public void setHeight( float height ) {
		this.height = height ;
	}

	/**
	 * Set object ID
	 * 
	 * @param id
	 */
	public void setId( int id ) {
		this.id = id ;
	}

	/**
	 * sets the last anchor touched if this is a platform
	 * 
	 * @param anchor
	 */
	public void setLastTouched( PlatformAnchor anchor ) {
		lastTouched = anchor ;
	}

	/**
	 * Name setter
	 * 
	 * @param name
	 *            Object name
	 */
	public void setName( String name ) {
		this.name = name ;
	}

	/**
	 * Sets if the player touched this object (triggered it)
	 * 
	 * @param playerIntersected
	 *            {@link #hasTriggered()}
	 */
	public void setPlayerIntersected( boolean playerIntersected ) {
		// This sets the same flag as setHasTriggered.
		this.hasTriggered = playerIntersected ;
	}

	/**
	 * Sets all the properties and initializes them
	 * @param map
	 */
	public void setProperties( HashMap map ) {
		properties.putAll( map );
		this.initProperties();
	}

	/**
	 * Rotation setter, sets the object rotation angle
	 * 
	 * @param rotation
	 */
	public void setRotation( float rotation ) {
		sprite.setRotation( rotation ) ;
	}

	/**
	 * Sets the rotation velocity
	 * @param rotationVelocity
	 */
	public void setRotationVelocity( float rotationVelocity ) {
		this.rotationVelocity = rotationVelocity ;
	}
	
	/**
	 * Defines if the trigger is executed just once
	 * 
	 * @param should
	 */
	public void setShouldTriggerOnce( boolean should ) {
		this.shouldTriggerOnce = should ;
		
	}

	/**
	 * Platform dimensions setter
	 * 
	 * @param width
	 * @param height
	 */
	public void setSize( float width , float height ) {
		this.setWidth( width ) ;
		this.setHeight( height ) ;
	}

	/**
	 * Sets the sprite
	 * 
	 * @param sprite
	 */
	public void setSprite( Sprite sprite ) {
		this.sprite = sprite ;
	}

	/**
	 * Sets the text
	 * @param str Text to be displayed
	 */
	public void setText( String str ) {
		this.text = str ;
	}

	/**
	 * Sets the text color
	 * @param textColor
	 */
	public void setTextColor( Color textColor ) {
		this.textColor = textColor ;
	}

	/**
	 * Sets the text scale
	 * @param scale
	 */
	public void setTextScale( float scale ) {
		this.textScale = scale ;
	}

	/**
	 * Set object type
	 * 
	 * @param type
	 */
	public void setType( String type ) {
		this.type = type ;
	}

	/**
	 * Sets the visibility of the object
	 * 
	 * @param visible
	 */
	public void setVisible( boolean visible ) {
		this.visible = visible ;
	}

	/**
	 * Width setter
	 * 
	 * @param width
	 */
	public void setWidth( float width ) {
		this.width = width ;
	}

	/**
	 * Executes the object trigger
	 */
	public void trigger( World world ) {
		// Nothing happens without properties. Once triggered, a once-only object ignores further
		// calls until hasTriggered is cleared.
		if(properties.size()==0 || (hasTriggered && shouldTriggerOnce)){
			return ;
		}

		// The flag is set before any script runs, so a script that changes this object's
		// shouldTriggerOnce only affects later calls.
		this.setHasTriggered( true ) ;
		//Used to loop properties
		Iterator it = properties.entrySet().iterator() ;

		//Local Map.Entry variable
		Map.Entry pair = null ;

		// HashMap order is unspecified, so when several entries act on the same target, their
		// order is not fixed. Keys are matched case-sensitively and are not lowercased. Entries
		// with other keys, such as plain "visible" or "velocity", are skipped here.
		while ( it.hasNext() ) {
			pair = ( Map.Entry ) it.next();
			String target = pair.getKey().toString() ;
			if(target.startsWith("findById")){
				// Integer.parseInt throws on a non-numeric id.
				for(StaticObject object : world.findObjectById(Integer.parseInt((getValues(target)[0])))){
					executeScript( object , pair.getValue().toString() ) ;
				}
			}
			if(target.startsWith("findByName")){
				for(StaticObject object : world.findObjectByName(getValues(target)[0])){
					executeScript( object , pair.getValue().toString() ) ;
				}
			}
			if(target.startsWith("findByType")){
				for(StaticObject object : world.findObjectByType(getValues(target)[0])){
					executeScript( object , pair.getValue().toString() ) ;
				}
			}
			if(target.startsWith("this")){
				executeScript(this , pair.getValue().toString() ) ;
			}
			if(target.startsWith("player")){
				executePlayerScript(world.hero , pair.getValue().toString() ) ;
			}
		}
	}

	/**
	 * This is the update method called by the world object
	 * 
	 * @param delta
	 */
	public void update( float delta ) {
		//Update velocity
		if ( this.isGravity ) {
			// Gravity changes velocity before position is advanced, so it affects movement in the
			// same frame.
			velocity.add( World.gravity.x * delta , World.gravity.y * delta ) ;
		}
		//Update position
		position.add( velocity.x * delta , velocity.y * delta ) ;

		//Update Sprite
		sprite.setPosition( this.position.x - sprite.getWidth() / 2,
				this.position.y - sprite.getHeight() / 2 ) ;
		// The sprite is always drawn at 1.3 times width and height. For example, width 1 gives
		// 1.3.
		sprite.setSize(this.width * 1.3f , this.height * 1.3f);
		sprite.setOrigin( sprite.getWidth() / 2 , sprite.getHeight() / 2 ) ;
		// The per-type boxes below are derived from these recentered bounds.
		updateBounds() ;

		//Platforms
		if ( id == PLATFORM_HORIZONTAL ) {
			//Updating of deathBounds and safeBounds
			deathBounds.set( position.x - bounds.width / 2 , position.y
					- bounds.height / 2 , bounds.width , bounds.height * 0.65f ) ;
			// deathBounds covers the bottom 65%. safeBounds covers the top half at about 87% of
			// the width.
			safeBounds.set( position.x - bounds.width / 2.3f , position.y ,
					bounds.width / 1.15f , bounds.height / 2 ) ;
		} else if ( id == PLATFORM_VERTICAL ) {
			// safeBounds is the strip from y+h/4 to y+h/2 at 5/6 of the width. deathBounds is the
			// bottom 40%.
			safeBounds.set( position.x - bounds.width / 2.4f , position.y
					+ bounds.height / 2 - bounds.height / 4 , bounds.width / 1.2f ,
					bounds.height / 4 ) ;
			deathBounds.set( position.x - bounds.width / 2 , position.y
					- bounds.height / 2 , bounds.width , bounds.height * 0.40f ) ;
		} else if ( id == STAR ) {
			//Updating star alpha
			if ( hasTriggered ) {
				// Alpha falls by 5 per second, so it goes from 1 to 0 in 0.2 s and is clamped at
				// 0. For example, a 0.05 s frame gives alpha 0.75 and scale 1.125, and scale
				// reaches at most 1.5.
				if ( starAlpha - 5 * delta >= 0 ) {
					starAlpha -= 5 * delta ;
				} else {
					starAlpha = 0 ;
				}
				sprite.setColor( 1 , 1 , 1 , starAlpha ) ;
				sprite.setScale( 1 + ( 1 - starAlpha ) / 2 ) ;
			}
		} else if ( isDeadly() && isEnabled() && isCollisionEnabled() ) {
			//Updating of safeBounds
			safeBounds.set( position.x - bounds.width / 2 , position.y
					+ bounds.height / 2 - bounds.height / 10 ,
					bounds.width , bounds.height / 10 ) ;
			//Updating of deathBounds
			deathBounds.set( position.x - bounds.width / 2 ,
					position.y - bounds.height / 2 , bounds.width , bounds.height
							- bounds.height / 10 ) ;
		}
		// This runs after deathBounds and safeBounds are set, so only the collision box is
		// shifted.
		if(id == SAW){
			//Shift saw bounds up
			bounds.y+=0.075f;
		}
		//Update state time
		stateTime += delta ;
	}

	/**
	 * Update object bounds from the position
	 */
	public void updateBounds(  ) {
		bounds.x = position.x - bounds.width / 2 ;
		bounds.y = position.y - bounds.height / 2 ;
	}
}
