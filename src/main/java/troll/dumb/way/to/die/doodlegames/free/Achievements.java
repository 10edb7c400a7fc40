/*
 * Queues achievement banners and slides them in from the top of an 800x480 view. unlock stores a
 * per-achievement flag in Preferences the first time; only when Game.UNLOCKED is set does it also
 * add one token and queue the banner. update runs every frame: it draws every queued entry but
 * animates only the head of the list, moving it down, holding it, then raising it and removing it.
 * isUnlocked reads the same "achievement" + constant-name key. getScreenshot separately copies a
 * framebuffer region into a Pixmap.
 */
package troll.dumb.way.to.die.doodlegames.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import troll.dumb.way.to.die.doodlegames.free.other.Preferences;

public class Achievements {

    private SpriteBatch batch;
    private OrthographicCamera cam;
    /**
     * The head (index 0) is the only entry that moves; entries behind it keep their start y of
     * 541, so their background at 541 - 39.2 = 501.8 lies above the 480-high view.
     */
    public List<Achievement> achievements;

    public Achievements() {
        batch = new SpriteBatch();
        // The camera is centred at (400, 240), so the view spans 0..800 by 0..480 with the origin
        // at the bottom left, whatever the window size.
        cam = new OrthographicCamera(800, 480);
        cam.position.set(800 / 2, 480 / 2, 0);
        achievements = new ArrayList<Achievement>();
    }

    public void draw() {
        cam.update();
        batch.setProjectionMatrix(cam.combined);
        batch.begin();

        for (Achievement achiev : achievements) {
            // The background starts 0.7 * HEIGHT (39.2) below y and is 1.2 * HEIGHT (67.2) tall,
            // spanning the width measured in the constructor.
            batch.draw(Assets.achievementsBg, achiev.x, achiev.y - (Achievement.HEIGHT * 0.7f), achiev.WIDTH, Achievement.HEIGHT * 1.2f);

            // The icon sits at x + 19 (16 + 45 - 36 - 6) and 10 + y - 33.6 on the y axis, as a
            // 36x36 square.
            batch.draw(Assets.achievementIcon, achiev.x + (Achievement.OFFSET_X + 45) - 36 - 6, 10 + (achiev.y - (Achievement.HEIGHT * 0.6f)), 36, 36);

            // The scale is set on the shared font and stays set after drawing; the constructor
            // measured widths at 0.24, so text drawn here is slightly narrower than the space it
            // was given.
            Assets.font.setScale(0.22f);
            // Only the name is drawn, left-aligned at x + 61 and wrapped to WIDTH; the description
            // is not shown.
            Assets.font.drawMultiLine(batch, achiev.name, achiev.x + (Achievement.OFFSET_X + 45), achiev.y + (Achievement.HEIGHT * 0.7f) - Assets.font.getLineHeight() / 2 - 6, achiev.WIDTH, BitmapFont.HAlignment.LEFT);
        }

        batch.end();
    }

    public Pixmap getScreenshot(int x, int y, int w, int h, boolean yDown) {
        // Reads the given framebuffer region into a new pixmap
        Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
        final Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        ByteBuffer pixels = pixmap.getPixels();
        // glReadPixels fills rows from the bottom of the region upward, so row 0 of the buffer is
        // the bottom row.
        Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);

        final int numBytes = (w * 4) * h;
        byte[] lines = new byte[numBytes];
        // Example with h = 3: i = 0 copies buffer row 2 into row 0 of lines, i = 1 copies row 1
        // and i = 2 copies row 0; clear then rewinds so put writes the flipped rows back over the
        // pixmap.
        if (yDown) {
            // Flip the pixmap upside down
            final int numBytesPerLine = w * 4;
            for (int i = 0; i < h; i++) {
                ((Buffer) pixels).position((h - i - 1) * numBytesPerLine);
                pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
            }
            ((Buffer) pixels).clear();
            pixels.put(lines);
        } else {
            ((Buffer) pixels).clear();
            pixels.get(lines);
        }

        // The returned Pixmap owns native memory, so the caller must dispose it.
        return pixmap;
    }

    /**
     * Each constant carries its display name and its own animation state (x, y, sleepTime); the
     * internal and id arguments are not stored. Because a constant is a single instance, queueing
     * the same one twice shares one position.
     */
    public enum Achievement {

        collector("collector", 1, "Collector", "Profit 10 stars"),
        collector2("collector2", 2, "Trophy", "Profit 50 stars"),
        collector3("collector3", 3, "Star Keeper", "Profit 150 stars"),
        collector4("collector4", 4, "Super Star!", "Profit 250 stars"),
        collector5("collector5", 5, "Star Stock", "Profit 300 stars"),
        completeGame("completeGame", 35, "SIGHT!!!", "Complete the last level"),
        gg("gg", 20, "GG!", "Race to the finish 50 times"),
        gg2("gg2", 21, "Finish!", "Race to the finish 100 times"),
        gg3("gg3", 22, "Goalkeeper", "Race to the finish 250 times"),
        jumper("jumper", 11, "Jumper", "Jump 50 times"),
        jumper2("jumper2", 12, "Exercise", "Jump 100 times"),
        jumper3("jumper3", 13, "Leaper", "Jump 250 times"),
        jumper4("jumper4", 14, "Athlete", "Jump 500 times"),
        jumper5("jumper5", 15, "Rocket Jumper", "Jump 1000 times"),
        jumper6("jumper6", 16, "Leet Gamer", "Jump 1337 times"),
        lucifer("lucifer", 6, "Lucifer", "Taste death"),
        lucifer2("lucifer2", 7, "Failer", "Die 100 times"),
        lucifer3("lucifer3", 8, "Death Race", "Die 250 times"),
        lucifer4("lucifer4", 9, "Rage Quit", "Die 500 times"),
        lucifer5("lucifer5", 10, "Worst Gamer ^^", "Die 1000 times"),
        max("max", 36, "FREAKIN' MLG PRO!!!", "Get 3 stars on ALL levels"),
        page1Complete("page1Complete", 23, "Page 1", "Complete page 1"),
        page1star("page1star", 24, "Page 1 Perfect", "Get 3 stars on\n" + "every level on page 1"),
        page2Complete("page2Complete", 25, "Page 2", "Complete page 2"),
        page2star("page2star", 26, "Page 2 Perfect", "Get 3 stars on\n" + "every level on page 2"),
        page3Complete("page3Complete", 27, "Page 3", "Complete page 3"),
        page3star("page3star", 28, "Page 3 Perfect", "Get 3 stars on\n" + "every level on page 3"),
        page4Complete("page4Complete", 29, "Page 4", "Complete page 4"),
        page4star("page4star", 30, "Page 4 Perfect", "Get 3 stars on\n" + "every level on page 4"),
        page5Complete("page5Complete", 31, "Page 5", "Complete page 5"),
        page5star("page5star", 32, "Page 5 Perfect", "Get 3 stars on\n" + "every level on page 5"),
        page6Complete("page6Complete", 33, "Page 6", "Complete page 6"),
        page6star("page6star", 34, "Page 6 Perfect", "Get 3 stars on\n" + "every level on page 6"),
        quick("quick", 17, "Fast Ten", "Jump 10 times in one level"),
        quick2("quick2", 18, "Fast One!", "Jump 25 times in one level"),
        quick3("quick3", 19, "Wicked Fifty", "Jump 50 times in one level"),
        stars("stars", 0, "Perfect", "Finish a level perfectly\n(Collect all stars)");
        public final String name;
        public final String description;
        private static final float HEIGHT = 56;
        private static final float OFFSET_X = 16;
        /**
         * 480 + 56 + 5 = 541, just above the top of the view.
         */
        protected float y = 480 + HEIGHT + 5;
        protected float x;
        public final float WIDTH;
        protected float sleepTime = 0;

        /**
         * Assets.font must already be loaded when the enum is first used, since every constant's
         * constructor measures its name with it. WIDTH is 80 plus the name's width at scale 0.24,
         * and x = 800 - WIDTH aligns the banner to the right edge.
         */
        private Achievement(String internal, int id, String name, String description) {
            this.name = name;
            this.description = description;

            Assets.font.setScale(0.24f);
            WIDTH = 80 + Assets.font.getBounds(name).width;
            x = 800 - WIDTH;
        }

        /**
         * Restores the start position and a zero sleep time so the constant can slide in again the
         * next time it is queued.
         */
        public void reset() {
            y = 480 + HEIGHT + 5;
            sleepTime = 0;
        }
    }

    public boolean isUnlocked(Achievement achievement) {
        // Returns false whenever Game.UNLOCKED is off, even if the stored flag is true.
        if (Game.UNLOCKED) {
            return Preferences.get.getBoolean("achievement" + achievement.toString(), false);
        }
        return false;
    }

    public void showAchievement(Achievement achievement) {
        // Queues the banner only; it writes no preference, awards no token and accepts duplicates.
        achievements.add(achievement);
    }

    public void unlock(Achievement achievement) {
        // Only the first unlock of a constant does anything. The flag is stored even when
        // Game.UNLOCKED is off, so a later unlock never awards that token.
        if (!Preferences.get.getBoolean("achievement" + achievement.toString(), false)) {
            Preferences.get.putBoolean("achievement" + achievement.toString(), true);
            if (Game.UNLOCKED) {
                Preferences.get.putInteger("tokens", Preferences.get.getInteger("tokens", 0) + 1);
                achievements.add(achievement);
            }

            Preferences.flush();
        }
    }

    public void update(float dt) {
        if (Game.DEBUGGING) {
            // isKeyPressed is true for every frame the key is held, so holding Q clears and queues
            // the loads again on each of those frames.
            if (Gdx.input.isKeyPressed(Keys.Q)) {
                // reload assets
                Assets.manager.clear();
                Assets.LoadManager();
            }

            // The manager.update() check makes load() run only after every queued asset has
            // finished; otherwise its get calls would fail.
            if (Gdx.input.isKeyPressed(Keys.W) && Assets.manager.update()) {
                // reload assets and textures
                Assets.load();
            }
        }


        if (Game.UNLOCKED) {
            if (achievements.size() != 0) {
                // Drawing happens before this frame's movement, so the banner shows last frame's
                // position.
                draw();

                // only the first queued achievement is animated
                Achievement achiev = achievements.get(0);
                // Phase 1 moves down at 200 units per second while y - 28 > 424, that is y > 452.
                // From 541 that takes 89 / 200, about 0.45 s. The sleepTime == 0 test stops this
                // branch from running again once the hold has begun.
                if (achiev.y - (Achievement.HEIGHT * 0.5f) > 480 - 56
                        && achiev.sleepTime == 0) {
                    achiev.y -= dt * 200f;
                } else {
                    // Phase 2 holds the banner until more than 3.5 s have accumulated. Phase 3
                    // then raises it at 200 units per second until y passes 536, then resets it
                    // and removes it, so the next queued entry starts.
                    if (achiev.sleepTime <= 3.5f) {
                        achiev.sleepTime += dt;
                    } else {
                        achiev.y += dt * 200f;
                        if (achiev.y > 480 + Achievement.HEIGHT) {
                            achiev.reset();
                            achievements.remove(achiev);
                        }
                    }
                }
            }
        }
    }
}
