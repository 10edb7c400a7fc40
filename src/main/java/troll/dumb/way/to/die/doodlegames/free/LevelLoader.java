package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLoader;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;

public class LevelLoader {
	
	public static int LEVEL_MAX = 0;
	
	public LevelLoader() {}


	public TiledMap load(int number){
		String bnr1 = "/skater/level";
		String bnr2 = "data/levels/level";
		// Numbers below 1000 are padded to three digits: 7 gives level007.tmx and 42 gives
		// level042.tmx.
		if(number < 10) {
			bnr1 += "00" + number;
			bnr2 += "00" + number;
		}else if(number < 100) {
			bnr1 += "0" + number;
			bnr2 += "0" + number;
		} else if(number < 1000) {
			bnr1 += number;
			bnr2 += number;
		}
		
		bnr1 += ".tmx";
		bnr2 += ".tmx";
		//1st check if the level exist as external, if not, check internal
		if(Gdx.files.external(bnr1).exists()) {
			return loadTMX(bnr1, false);
		}else if(Gdx.files.internal(bnr2).exists()) {
			return loadTMX(bnr2, true);
		}
		return null;
		

	}


	public TiledMap loadTMX(String string, boolean internal){
		if(internal) return TiledLoader.createMap(Gdx.files.internal(string));
		else return TiledLoader.createMap(Gdx.files.external(string));
	}
}
