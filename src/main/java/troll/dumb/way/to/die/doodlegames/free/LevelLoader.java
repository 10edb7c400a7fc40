/*
 * Finds and loads a level map by number as a TiledMap. The number is zero-padded to three digits,
 * the external file is tried first and the bundled internal file second, and null is returned when
 * neither exists.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLoader;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;

public class LevelLoader {
	
	public static int LEVEL_MAX = 0;
	
	public LevelLoader() {}


	public TiledMap load(int number){
		String externalPath = "/skater/level";
		String internalPath = "data/levels/level";
		// For example, 7 becomes "level007.tmx" and 42 becomes "level042.tmx". For 1000 or more no
		// digits are appended, giving "level.tmx".
		if(number < 10) {
			externalPath += "00" + number;
			internalPath += "00" + number;
		}else if(number < 100) {
			externalPath += "0" + number;
			internalPath += "0" + number;
		} else if(number < 1000) {
			externalPath += number;
			internalPath += number;
		}
		
		externalPath += ".tmx";
		internalPath += ".tmx";
		//1st check if the level exist as external, if not, check internal
		if(Gdx.files.external(externalPath).exists()) {
			return loadTMX(externalPath, false);
		}else if(Gdx.files.internal(internalPath).exists()) {
			return loadTMX(internalPath, true);
		}
		return null;
		

	}


	/**
	 * The flag chooses between an internal and an external file handle for the same path string.
	 */
	public TiledMap loadTMX(String path, boolean internal){
		if(internal) return TiledLoader.createMap(Gdx.files.internal(path));
		else return TiledLoader.createMap(Gdx.files.external(path));
	}
}
