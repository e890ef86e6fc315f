/*
 * Robolectric tests of the live-wallpaper engine in My_Name_Wallpaper_Service, drawn through
 * ShadowEngine's bitmap surface, plus unit checks of BitmapSampler and TextSprite. Time passes
 * only as run advances the main looper. Frames are counted by surface.posted and inspected as
 * pixels of surface.screen. Settings changes reach the engine by writing the shared wallpaper
 * preferences, either through the preference screen or directly, and the tests check the rebuilt
 * firstNames/secondNames lists and the background.
 */
package com.lorvera.mynamelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngine.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * This is the colour the engine draws as background when backbg is absent or unreadable; it is
     * the same as the picker's second built-in colour.
     */
    private static final int BG_TWO = 0xFF1A237E;
    private My_Name_Wallpaper_Service service;
    private My_Name_Wallpaper_Service.WallpaperEngine engine;
    private ShadowEngine surface;

    @Before
    public void start() {
        service = Robolectric.setupService(My_Name_Wallpaper_Service.class);
        engine = (My_Name_Wallpaper_Service.WallpaperEngine) service.onCreateEngine();
        // onCreate gets the surface holder that ShadowEngine supplies. Shadow.extract then reaches
        // that engine's own shadow, with its screen and frame count.
        engine.onCreate(engine.getSurfaceHolder());
        surface = Shadow.extract(engine);
    }

    private void run(long millis) {
        // idleFor moves the looper clock forward and runs every post that falls due, including the
        // repeating frame posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Exact matches over every pixel. Antialiased or blended pixels do not count.
     */
    private int pixelsOf(int colour) {
        int count = 0;
        for (int x = 0; x < surface.screen.getWidth(); x++) {
            for (int y = 0; y < surface.screen.getHeight(); y++) {
                count += surface.screen.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        return count;
    }

    private void assertCorners(int colour) {
        Bitmap screen = surface.screen;
        for (int[] corner : new int[][] {{0, 0}, {screen.getWidth() - 1, 0}, {0, screen.getHeight() - 1},
                {screen.getWidth() - 1, screen.getHeight() - 1}}) {
            // Corners are compared within 0x080808, which allows for JPEG and scaling drift.
            assertEquals(colour, screen.getPixel(corner[0], corner[1]), 0x080808);
        }
    }

    @Test
    public void drawsBackgroundAndFadingNamesEvery10msWhileVisible() {
        // The defaults are five sprites per name list, and the first name defaults to "Love".
        assertEquals(5, engine.firstNames.size());
        assertEquals(5, engine.secondNames.size());
        assertEquals("Love", engine.firstNames.get(0).text);
        engine.onVisibilityChanged(true);
        run(100);
        // 100 ms of visibility gives 11 frames: one at once and one every 10 ms, at 0, 10, and so
        // on up to 100. Alpha rises by 2 per frame, so it reaches 22.
        assertEquals(11, surface.posted);
        assertEquals(2 * 11, engine.firstNames.get(0).paint.getAlpha());
        int background = pixelsOf(BG_TWO);
        int all = surface.screen.getWidth() * surface.screen.getHeight();
        // The background must cover most of the screen but not all of it, since the names are
        // drawn over part of it.
        assertTrue(background > all / 2 && background < all);
        assertCorners(BG_TWO);

        // While invisible no frame is posted. After the surface is destroyed, the count stops
        // changing.
        engine.onVisibilityChanged(false);
        run(100);
        assertEquals(11, surface.posted);
        engine.onVisibilityChanged(true);
        run(50);
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        int posted = surface.posted;
        run(100);
        assertEquals(posted, surface.posted);
    }

    @Test
    public void settingsChangesRebuildNamesAndAnimation() {
        // Setting values through the preference screen writes the shared preferences. The engine
        // must have rebuilt its lists by the time the next line runs.
        PreferenceScreen screen = Robolectric.setupActivity(My_Preference_Activity.class).getPreferenceScreen();
        ((EditTextPreference) screen.findPreference("nameFirst")).setText("Maya");
        ((EditTextPreference) screen.findPreference("nameSecond")).setText("Leo");
        ((ListPreference) screen.findPreference("nameCount")).setValue("3");
        String[] animations = service.getResources().getStringArray(R.array.animationList);
        // The three animation entries map, in list order, to types 1, 2 and 3, and only the second
        // makes the first-name sprites grow.
        int[] types = {1, 2, 3};
        for (int i = 0; i < 3; i++) {
            ((ListPreference) screen.findPreference("animationSelected")).setValue(animations[i]);
            assertEquals(3, engine.firstNames.size());
            assertEquals("Maya", engine.firstNames.get(2).text);
            assertEquals("Leo", engine.secondNames.get(0).text);
            assertEquals(types[i], engine.secondNames.get(0).animationType);
            assertEquals(i == 1, engine.firstNames.get(0).growing);
        }
        ((ListPreference) screen.findPreference("animationSelected")).setValue("Spin");
        assertEquals(2, engine.firstNames.get(0).animationType);
        assertEquals(false, engine.firstNames.get(0).growing);
    }

    @Test
    public void newBackgroundIsSampledToScreenAndCoversIt() throws Exception {
        engine.onVisibilityChanged(true);
        // Two frames come first, so the background change is tested on a wallpaper that is already
        // running.
        run(20);
        Bitmap picture = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFFFC107);
        try (FileOutputStream out = new FileOutputStream(new File(service.getFilesDir(), "backbg"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        service.getSharedPreferences("love_name_live_wallpaper_settings", 0).edit()
                .putString("chooseBg", "1700000000000").commit();
        run(20);
        // The 2000 by 1000 picture is decoded at half size, giving a width of 1000, and it must
        // cover every pixel, corners included.
        assertEquals(1000, ((Bitmap) ReflectionHelpers.getField(engine, "background")).getWidth());
        assertCorners(0xFFFFC107);
        assertTrue(pixelsOf(BG_TWO) == 0);
    }

    @Test
    public void failingSpriteLeavesOneFramePosted() {
        // A null matrix makes drawing that sprite fail. drawFrame must not throw, and must still
        // post its canvas exactly once.
        engine.firstNames.get(0).matrix = null;
        engine.drawFrame();
        assertEquals(1, surface.posted);
    }

    @Test
    public void namesWiderThanTheScreenOrBlankAndAnUnreadableBackgroundStillDraw() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(service.getFilesDir(), "backbg"))) {
            // Three bytes that are not an image make backbg unreadable, so the default background
            // must still be drawn.
            out.write(new byte[] {1, 2, 3});
        }
        service.getSharedPreferences("love_name_live_wallpaper_settings", 0).edit()
                .putString("nameFirst", "Alexandria Maximiliana Featherstonehaugh").putString("nameSecond", "").commit();
        // A first name wider than the screen is placed at x = 0, and an empty second name still
        // yields five sprites.
        assertEquals(0, engine.firstNames.get(0).posX);
        assertEquals(5, engine.secondNames.size());
        engine.drawFrame();
        assertCorners(BG_TWO);
    }

    @Test
    public void sampleSizeHalvesWhileBothHalvesExceedTheRequest() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Each case is width, height and expected sample size. Widths of at least 4000 request
        // 1000 by 750; the others request 320 by 470. For -1 by -1 (size unknown) the result is 1.
        // For 4000 by 3000 the halves, 2000 by 1500, exceed the request, giving 2; the next
        // halves, 1000 by 750, do not. For 640 by 2000, half the width is 320, which does not
        // exceed 320, so the result is 1.
        int[][] cases = {{-1, -1, 1}, {320, 470, 1}, {4000, 3000, 2}, {8000, 6000, 4}, {640, 2000, 1}};
        for (int[] c : cases) {
            options.outWidth = c[0];
            options.outHeight = c[1];
            assertEquals(c[0] + "x" + c[1], c[2], BitmapSampler.calculateInSampleSize(options, c[0] >= 4000 ? 1000 : 320, c[0] >= 4000 ? 750 : 470));
        }
    }

    @Test
    public void spriteFadesInAndScrollsBackFromTheLeft() {
        TextSprite sprite = new TextSprite("Maya", 330, 10, 3, false, 1f, 0f, 30, service);
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        sprite.draw(canvas);
        // After one draw, alpha is 2, and a sprite started at x 330 on a 320 px canvas has moved
        // back to the left of the edge.
        assertEquals(2, sprite.paint.getAlpha());
        assertTrue(sprite.posX < 0);
        // 131 draws at 2 per frame would be 262, so alpha must stop at 255.
        for (int i = 0; i < 130; i++) {
            sprite.draw(canvas);
        }
        assertEquals(255, sprite.paint.getAlpha());
    }

    @Test
    public void rotatingSpriteTurnsAboutItsCentre() {
        TextSprite sprite = new TextSprite("Maya", 100, 200, 1, false, 1f, 180f, 30, service);
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        sprite.draw(new Canvas(screen));
        // This finds the top and bottom rows that have any drawn pixel. Turned 180 degrees about
        // its centre, the text must stay within y 199 to 240 and reach past 210.
        int top = screen.getHeight();
        int bottom = 0;
        for (int x = 0; x < screen.getWidth(); x++) {
            for (int y = 0; y < screen.getHeight(); y++) {
                if (Color.alpha(screen.getPixel(x, y)) > 0) {
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        assertTrue(top + " " + bottom, top >= 199 && bottom > 210 && bottom <= 200 + 40);
    }
}
