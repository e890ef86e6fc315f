/*
 * Robolectric runs two renderings and saves each as a PNG under target/start. The main activity is
 * set up, its queued work run, and its decor view drawn into a bitmap of its laid-out size. A
 * wallpaper engine then runs visibly for one second of looper time on ShadowEngine's surface, and
 * its screen is saved along with the count of frames posted. The absolute paths of both files are
 * printed.
 */
package com.lorvera.mynamelivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The app's start, with Robolectric as its host (mvn -B test -Dtest=Start): opens the main screen,
 * runs the live wallpaper on a screen-sized surface for a second, and writes a PNG of each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngine.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        View main = Robolectric.setupActivity(Set_Wallpaper_Activity.class).getWindow().getDecorView();
        // Idling first lets pending work such as the banner load finish before the view is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // The decor view's laid-out width and height decide the image size.
        Bitmap screen = Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888);
        main.draw(new Canvas(screen));
        System.out.println("Main screen: " + save(screen, "main-screen.png"));

        WallpaperService.Engine engine = Robolectric.setupService(My_Name_Wallpaper_Service.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        // One second of looper time, at a frame every 10 ms, drives the sprites' fade and
        // movement.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowEngine surface = Shadow.extract(engine);
        System.out.println("Wallpaper, frame " + surface.posted + ": " + save(surface.screen, "wallpaper.png"));
    }

    static File save(Bitmap bitmap, String name) throws IOException {
        File file = new File("target/start", name);
        // mkdirs creates target/start on the first run and does nothing once the folder exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The absolute path is returned so the printed line shows exactly where the PNG was
        // written.
        return file.getAbsoluteFile();
    }
}
