/*
 * Holds the game's textures, atlas regions, font, music, sounds and particle effects in static
 * fields that any class reads directly. Loading has two phases: LoadManager queues files on the
 * static manager, the manager loads them across update calls, and load() then fetches the finished
 * assets and cuts regions from the items atlas. Both need manager to be non-null.
 * loadHeroParticles builds the trail effect from the selected wheel preference, and playSound
 * plays a sound only when the soundfx setting allows it.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import troll.dumb.way.to.die.doodlegames.free.other.Preferences;

public class Assets {

    /**
     * Shared by every caller, so a setScale made by one caller stays in effect for the next.
     */
    public static BitmapFont font;
    public static Music music;
    public static Texture tile;
    public static Texture characters;
    public static Texture items;
    public static Texture levelBg;
    public static Texture levelSelectionBg;
    public static Texture background;
    public static ParticleEffect firework;
    public static ParticleEffect trail;
    public static TextureRegion logo;
    public static TextureRegion ready;
    public static TextureRegion go;
    public static TextureRegion wheel;
    public static TextureRegion gameOver;
    public static TextureRegion play;
    public static TextureRegion shop;
    public static TextureRegion cloud;
    public static TextureRegion arrow;
    public static TextureRegion help;
    public static TextureRegion cloud2;
    public static TextureRegion yay;
    public static TextureRegion complete;
    public static TextureRegion selectPlay;
    public static TextureRegion star;
    public static TextureRegion exit;
    public static TextureRegion pause;
    public static TextureRegion replay;
    public static TextureRegion selectLvl;
    public static TextureRegion lock;
    public static TextureRegion levelItem;
    public static TextureRegion tryagain;
    public static TextureRegion resume;
    public static TextureRegion quit;
    public static TextureRegion achievementsBg;
    public static TextureRegion achievement;
    public static TextureRegion achievementIcon;
    public static TextureRegion check;
    public static TextureRegion unlock;
    public static TextureRegion skip;
    public static TextureRegion popupBg;
    public static TextureRegion settings;
    public static TextureRegion about;
    public static TextureRegion share;
    public static TextureRegion settingsHeader;
    public static Sound hitSound;
    public static Sound coinSound;
    public static Sound winSound;
    public static Sound clickSound;
    /**
     * Game.render returns early while this is null, and skips frames while it is still loading.
     */
    public static AssetManager manager;
    public static TextureRegion bloodTroll;

    /**
     * Loads a texture at once from an internal file, bypassing the manager; the caller must
     * dispose it.
     */
    public static Texture loadTexture(String file, Pixmap.Format format,
            boolean useMipMaps) {
        return new Texture(Gdx.files.internal(file), format, useMipMaps);
    }

    /**
     * Only queues loads; nothing can be fetched until manager.update() has returned true. Each
     * texture gets its own parameter object with its filtering and pixel format.
     */
    public static void LoadManager() {
        TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
        params.minFilter = Texture.TextureFilter.Linear;
        params.magFilter = Texture.TextureFilter.Linear;
        params.format = Pixmap.Format.RGBA8888;
        manager.load("data/graphics/items.png", Texture.class, params);

        params = new TextureLoader.TextureParameter();
        // Nearest filtering on the terrain tiles samples single texels, so tile edges are not
        // blended when scaled.
        params.minFilter = Texture.TextureFilter.Nearest;
        params.magFilter = Texture.TextureFilter.Nearest;
        params.format = Pixmap.Format.RGBA8888;
        manager.load("data/graphics/terrain-hd.png", Texture.class, params);

        params = new TextureLoader.TextureParameter();
        params.minFilter = Texture.TextureFilter.Linear;
        params.magFilter = Texture.TextureFilter.Linear;
        params.format = Pixmap.Format.RGBA8888;
        manager.load("data/graphics/skater.png", Texture.class, params);

        params = new TextureLoader.TextureParameter();
        params.minFilter = Texture.TextureFilter.Linear;
        params.magFilter = Texture.TextureFilter.Linear;
        // The background images use RGB888, which stores no alpha channel.
        params.format = Pixmap.Format.RGB888;
        manager.load("data/bg/bg_day-hd.png", Texture.class, params);

        params = new TextureLoader.TextureParameter();
        params.minFilter = Texture.TextureFilter.Linear;
        params.magFilter = Texture.TextureFilter.Linear;
        params.format = Pixmap.Format.RGB888;
        manager.load("data/bg/levelselection-hd.png", Texture.class, params);

        params = new TextureLoader.TextureParameter();
        params.minFilter = Texture.TextureFilter.Linear;
        params.magFilter = Texture.TextureFilter.Linear;
        params.format = Pixmap.Format.RGB888;
        manager.load("data/bg/bg.png", Texture.class, params);

        manager.load("data/sound/wheeljoy.mp3", Music.class);
        manager.load("data/sound/win.ogg", Sound.class);
        manager.load("data/sound/star was.ogg", Sound.class);
        manager.load("data/sound/click.ogg", Sound.class);
        manager.load("data/sound/hit.ogg", Sound.class);

        // font
        BitmapFontLoader.BitmapFontParameter param = new BitmapFontLoader.BitmapFontParameter();
        // Linear filtering keeps the font smooth when it is drawn at the small scales used
        // elsewhere, such as 0.22.
        param.maxFilter = Texture.TextureFilter.Linear;
        param.minFilter = Texture.TextureFilter.Linear;
        manager.load("data/font/font.png", Texture.class);
        manager.load("data/font/font.fnt", BitmapFont.class, param);

        manager.load("data/blood.png", Texture.class);
    }

    public static void load() {
        // Each get throws if its asset is not fully loaded, so load() must follow a finished
        // manager.update().
        bloodTroll = new TextureRegion(manager.get("data/blood.png", Texture.class));

        items = manager.get("data/graphics/items.png", Texture.class);
        tile = manager.get("data/graphics/terrain-hd.png", Texture.class);
        characters = manager.get("data/graphics/skater.png", Texture.class);

        levelBg = manager.get("data/bg/bg_day-hd.png", Texture.class);
        levelSelectionBg = manager.get("data/bg/levelselection-hd.png", Texture.class);
        background = manager.get("data/bg/bg.png", Texture.class);

        // The skater sheet is a strip of 128x128 wheels; the saved wheel index picks the column,
        // so wheel 3 starts at x = 384.
        wheel = new TextureRegion(characters, Preferences.get.getInteger("selectedWheel", 0) * 128, 0, 128, 128);
        // Regions are cut from the items atlas as (x, y, width, height) in pixels measured from
        // the top-left. Some share pixels: play and help both start at (0, 256), with widths 192
        // and 224, and gameOver and cloud2 both start at (640, 0).
        ready = new TextureRegion(items, 0, 415, 352, 64);
        go = new TextureRegion(items, 0, 480, 192, 96);
        gameOver = new TextureRegion(items, 640, 0, 384, 192);
        complete = new TextureRegion(items, 0, 736, 480, 160);
        logo = new TextureRegion(items, 0, 896, 480, 128);
        arrow = new TextureRegion(items, 384, 0, 128, 128);
        play = new TextureRegion(items, 0, 256, 192, 64);
        help = new TextureRegion(items, 0, 256, 224, 64);
        shop = new TextureRegion(items, 0, 320, 192, 64);
        cloud = new TextureRegion(items, 192, 256, 256, 128);
        cloud2 = new TextureRegion(items, 640, 0, 256, 128);
        yay = new TextureRegion(items, 350, 416, 192, 64);
        selectPlay = new TextureRegion(items, 350, 480, 192, 64);
        pause = new TextureRegion(items, 769, 192, 128, 128);
        replay = new TextureRegion(items, 256, 0, 128, 128);
        star = new TextureRegion(items, 512, 0, 128, 128);
        exit = new TextureRegion(items, 576, 128, 64, 64);
        selectLvl = new TextureRegion(items, 0, 672, 480, 64);
        levelItem = new TextureRegion(items, 896, 192, 128, 128);
        lock = new TextureRegion(items, 640, 192, 128, 128);
        tryagain = new TextureRegion(items, 640, 320, 384, 192);
        resume = new TextureRegion(items, 192, 128, 384, 64);
        quit = new TextureRegion(items, 192, 192, 256, 64);
        achievementsBg = new TextureRegion(items, 640, 896, 384, 128);
        achievementIcon = new TextureRegion(items, 896, 769, 128, 125);
        achievement = new TextureRegion(items, 0, 576, 576, 64);
        check = new TextureRegion(items, 768, 768, 128, 126);
        unlock = new TextureRegion(items, 0, 128, 192, 64);
        skip = new TextureRegion(items, 448, 192, 128, 128);
        popupBg = new TextureRegion(items, 576, 512, 448, 256);
        settings = new TextureRegion(items, 640, 768, 128, 128);
        settingsHeader = new TextureRegion(items, 0, 384, 256, 64);
        about = new TextureRegion(items, 512, 768, 128, 128);
        share = new TextureRegion(items, 512, 896, 128, 128);

        // Particle effects load synchronously from internal files rather than through the manager,
        // and take their images from data/particles/.
        firework = new ParticleEffect();
        firework.load(Gdx.files.internal("data/particles/rain.p"),
                Gdx.files.internal("data/particles/"));
        loadHeroParticles();

        font = manager.get("data/font/font.fnt", BitmapFont.class);
        // Turning off integer positions keeps scaled text from snapping to whole pixels.
        font.setUseIntegerPositions(false);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        music = manager.get("data/sound/wheeljoy.mp3", Music.class);
        // Music is set to loop at half volume here but is not started.
        music.setLooping(true);
        music.setVolume(0.5f);

        winSound = manager.get("data/sound/win.ogg", Sound.class);
        hitSound = manager.get("data/sound/hit.ogg", Sound.class);
        coinSound = manager.get("data/sound/star was.ogg", Sound.class);
        clickSound = manager.get("data/sound/click.ogg", Sound.class);
    }

    /**
     * Creates a new effect on each call. Only wheels 6 and 7 load a particle file; for other
     * wheels the effect has no emitters, so the loop below does nothing. Case 7 needs at least one
     * emitter in its file and case 6 at least two, for the index lookups.
     */
    public static void loadHeroParticles() {
        trail = new ParticleEffect();
        switch (Preferences.get.getInteger("selectedWheel", 0)) {
            case 7:
                trail.load(Gdx.files.internal("data/particles/firetrail2.p"),
                        Gdx.files.internal("data/particles/"));
                trail.getEmitters().get(0).getScale().setHigh(0.55f);
                break;
            case 6:
                trail.load(Gdx.files.internal("data/particles/firetrail.p"),
                        Gdx.files.internal("data/particles/"));
                trail.getEmitters().get(0).getScale().setHigh(0.4f);
                trail.getEmitters().get(1).getScale().setHigh(1.2f);
                break;
        }

        // Caps the upper velocity at 0.3 and sets the minimum duration to 8000 ms on every loaded
        // emitter.
        for (int i = 0; i < trail.getEmitters().size; i++) {
            ParticleEmitter em = trail.getEmitters().get(i);
            em.getVelocity().setHigh(0.3f);
            em.getDuration().setLow(8000f);
        }
    }

    public static void playSound(Sound sound) {
        // A null sound is ignored, and a missing soundfx preference counts as on, so sounds play
        // by default at full volume.
        if (sound != null && Preferences.get.getBoolean("soundfx", true)) {
            sound.play(1);
        }
    }
}
