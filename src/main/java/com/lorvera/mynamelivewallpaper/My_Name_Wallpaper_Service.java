/*
 * A live wallpaper whose engine draws, on each frame, a background bitmap scaled to cover the
 * screen and then two lists of text sprites, one for each configured name. The engine reads the
 * screen size and settings when it is constructed, and builds nameCount sprites per name. While
 * the wallpaper is visible, drawFrame re-posts the frame runnable on the engine's handler every 10
 * ms. Visibility and surface callbacks start and stop that chain. A change to the settings file
 * cancels the pending frame, reloads everything, clears the cached matrix and re-posts. The
 * settings file name must match the one the preference activity writes to.
 */
package com.lorvera.mynamelivewallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

public class My_Name_Wallpaper_Service extends WallpaperService
{
    /**
     * Set by every loadPreferences call, so it holds the settings object last loaded by any engine
     * in the process. It stays null until the first engine is constructed.
     */
    public static SharedPreferences pref;
    
    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }
    
    class WallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener
    {
        /**
         * Set to 1, 2 or 3 by setAnimation, from the position of the chosen entry in
         * animationList. It is copied into each sprite when that sprite is created.
         */
        private int animationType;
        /**
         * Holds pixels after loadPreferences multiplies the stored size by scaledDensity.
         */
        private float fontSize;
        private Bitmap background;
        private Runnable frameRunnable;
        private Handler handler;
        /**
         * Maps the background onto the canvas. Null means it must be rebuilt on the next frame.
         */
        private Matrix matrix;
        private int nameCount;
        /**
         * The screen size is read once in the constructor and is not updated when the surface
         * changes. Sprite positions are drawn from these bounds.
         */
        private int screenHeight;
        private int screenWidth;
        /**
         * Read by drawFrame and onSharedPreferenceChanged to decide whether to post another frame.
         */
        private boolean visible;
        
        Vector<TextSprite> firstNames;
        Vector<TextSprite> secondNames;
        /**
         * True only when the second animation entry is selected. It is passed to each new sprite.
         */
        private boolean alternate;
        int frameCount = 0;
        private Random random;
        final My_Name_Wallpaper_Service service;
        
        /**
         * The handler, the two lists and the runnable are created before loadPreferences, because
         * loading fills the lists. Registering the listener first means a change made during or
         * after construction triggers a reload.
         */
        public WallpaperEngine(final My_Name_Wallpaper_Service service) {
            this.random = new Random();
            this.handler = new Handler();
            this.firstNames = new Vector<TextSprite>();
            this.secondNames = new Vector<TextSprite>();
            this.frameRunnable = new FrameRunnable(this);
            this.service = service;
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager)service.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            // Physical display pixels from the default display, not the wallpaper surface size.
            this.screenHeight = displayMetrics.heightPixels;
            this.screenWidth = displayMetrics.widthPixels;
            // Must match the name the preference activity sets with setSharedPreferencesName.
            // Otherwise edits there never reach onSharedPreferenceChanged.
            final SharedPreferences sharedPreferences = service.getSharedPreferences("love_name_live_wallpaper_settings", Context.MODE_PRIVATE);
            sharedPreferences.registerOnSharedPreferenceChangeListener(this);
            this.loadPreferences(sharedPreferences);
        }
        
        /**
         * When lockCanvas returns null, nothing is drawn or posted, but the next frame is still
         * scheduled if the wallpaper is visible. An exception of a caught type skips the rest of
         * the drawing, yet the canvas is still posted below.
         */
        final void drawFrame() {
            final SurfaceHolder surfaceHolder = this.getSurfaceHolder();
            final Canvas lockCanvas = surfaceHolder.lockCanvas();
            if (lockCanvas != null) {
                // Clears the previous frame before the background and sprites are drawn over it.
                lockCanvas.drawColor(Color.BLACK);
                try {
                    // The matrix is built lazily and reset to null by onSurfaceChanged and by a
                    // settings reload, which may bring a background of another size. If
                    // building it fails, it stays null and the next frame tries again.
                    if (this.matrix == null) {
                        try {
                            // Taking the larger of the two ratios makes the bitmap cover the whole
                            // canvas and crop the overflow. Example: a 1080x1920 canvas and a
                            // 540x1200 bitmap give ratios 2.0 and 1.6, so the scale is 2.0. The
                            // bitmap becomes 1080x2400, and 240 px are cut off at the top and at
                            // the bottom.
                            final float max = Math.max(lockCanvas.getWidth() / (float)this.background.getWidth(), lockCanvas.getHeight() / (float)this.background.getHeight());
                            this.matrix = new Matrix();
                            // Subtraction binds tighter than the shift, so this is (canvas −
                            // bitmap) >> 1. With the example above it is (1080−540)>>1 = 270 and
                            // (1920−1200)>>1 = 360, which centres the unscaled bitmap. A negative
                            // difference floors, for example −3>>1 = −2.
                            this.matrix.setTranslate(lockCanvas.getWidth() - this.background.getWidth() >> 1, lockCanvas.getHeight() - this.background.getHeight() >> 1);
                            // Scaling about the canvas centre keeps the centred bitmap centred
                            // while it grows.
                            this.matrix.postScale(max, max, lockCanvas.getWidth() >> 1, lockCanvas.getHeight() >> 1);
                        }
                        catch (OutOfMemoryError outOfMemoryError) {
                            outOfMemoryError.printStackTrace();
                        }
                        catch (ArrayIndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                        }
                        catch (ActivityNotFoundException ex2) {
                            ex2.printStackTrace();
                        }
                        catch (Resources.NotFoundException ex3) {
                            ex3.printStackTrace();
                        }
                        catch (NullPointerException ex4) {
                            ex4.printStackTrace();
                        }
                        catch (StackOverflowError stackOverflowError) {
                            stackOverflowError.printStackTrace();
                        }
                    }
                    lockCanvas.drawBitmap(this.background, this.matrix, null);
                    // The first names are drawn before the second names, so second-name sprites
                    // paint over them where they overlap.
                    final Iterator<TextSprite> iterator = this.firstNames.iterator();
                    while (iterator.hasNext()) {
                        try {
                            iterator.next().draw(lockCanvas);
                        }
                        catch (Throwable throwable) {
                            // a failing sprite only logs, and drawing goes on
                            throwable.printStackTrace();
                        }
                    }
                    // As in the loop above, a failing sprite here only logs, and the canvas is
                    // posted once below.
                    final Iterator<TextSprite> iterator2 = this.secondNames.iterator();
                    while (iterator2.hasNext()) {
                        try {
                            iterator2.next().draw(lockCanvas);
                        }
                        catch (OutOfMemoryError outOfMemoryError3) {
                            outOfMemoryError3.printStackTrace();
                        }
                        catch (ArrayIndexOutOfBoundsException ex9) {
                            ex9.printStackTrace();
                        }
                        catch (ActivityNotFoundException ex10) {
                            ex10.printStackTrace();
                        }
                        catch (Resources.NotFoundException ex11) {
                            ex11.printStackTrace();
                        }
                        catch (NullPointerException ex12) {
                            ex12.printStackTrace();
                        }
                        catch (StackOverflowError stackOverflowError3) {
                            stackOverflowError3.printStackTrace();
                        }
                    }
                }
                catch (OutOfMemoryError outOfMemoryError4) {
                    outOfMemoryError4.printStackTrace();
                }
                catch (ArrayIndexOutOfBoundsException ex13) {
                    ex13.printStackTrace();
                }
                catch (ActivityNotFoundException ex14) {
                    ex14.printStackTrace();
                }
                catch (Resources.NotFoundException ex15) {
                    ex15.printStackTrace();
                }
                catch (NullPointerException ex16) {
                    ex16.printStackTrace();
                }
                catch (StackOverflowError stackOverflowError4) {
                    stackOverflowError4.printStackTrace();
                }
            }
            // Posting happens after all drawing, so the locked canvas is released even when
            // drawing stopped on a caught exception.
            if (lockCanvas != null) {
                try {
                    surfaceHolder.unlockCanvasAndPost(lockCanvas);
                }
                catch (OutOfMemoryError outOfMemoryError5) {
                    outOfMemoryError5.printStackTrace();
                }
                catch (ArrayIndexOutOfBoundsException ex17) {
                    ex17.printStackTrace();
                }
                catch (ActivityNotFoundException ex18) {
                    ex18.printStackTrace();
                }
                catch (Resources.NotFoundException ex19) {
                    ex19.printStackTrace();
                }
                catch (NullPointerException ex20) {
                    ex20.printStackTrace();
                }
                catch (StackOverflowError stackOverflowError5) {
                    stackOverflowError5.printStackTrace();
                }
            }
            // Removing the pending frame first keeps at most one frame queued. drawFrame is also
            // called from onOffsetsChanged, and without this each call would start another chain.
            this.handler.removeCallbacks(this.frameRunnable);
            if (this.visible) {
                try {
                    // The 10 ms delay is added after drawing finishes, so the real frame interval
                    // is 10 ms plus the draw time.
                    this.handler.postDelayed(this.frameRunnable, 10L);
                }
                catch (OutOfMemoryError outOfMemoryError6) {
                    outOfMemoryError6.printStackTrace();
                }
                catch (ArrayIndexOutOfBoundsException ex21) {
                    ex21.printStackTrace();
                }
                catch (ActivityNotFoundException ex22) {
                    ex22.printStackTrace();
                }
                catch (Resources.NotFoundException ex23) {
                    ex23.printStackTrace();
                }
                catch (NullPointerException ex24) {
                    ex24.printStackTrace();
                }
                catch (StackOverflowError stackOverflowError6) {
                    stackOverflowError6.printStackTrace();
                }
            }
        }
        
        /**
         * The background field is not cleared first. If the file is missing on a reload, the
         * previously loaded bitmap stays and the bundled drawable is not used.
         */
        private void loadPreferences(final SharedPreferences pref) {
            My_Name_Wallpaper_Service.pref = pref;
            // The background file sits directly in the app's private files directory under a fixed
            // name.
            final File file = new File(this.service.getFilesDir(), "backbg");
            try {
                // Opening the file throws FileNotFoundException when no background file exists,
                // which skips the decode. The stream is only a check and is closed at once.
                new FileInputStream(file).close();
                // The file is decoded through BitmapSampler with the screen dimensions as the
                // target.
                this.background = BitmapSampler.decodeSampledBitmap(this.service.getResources(), file.getAbsolutePath(), this.screenWidth, this.screenHeight);
                Log.d("bitmap dime ", this.background.getWidth() + "  " + this.background.getHeight());
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            // A file that does not decode leaves background null here.
            catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            // This falls back to the bundled drawable when no file was decoded. If decoding the
            // drawable also fails, background stays null, and drawFrame's caught exceptions absorb
            // that.
            if (this.background == null) {
                try {
                    this.background = BitmapFactory.decodeResource(this.service.getResources(), R.drawable.bg_two);
                }
                catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                }
                catch (ArrayIndexOutOfBoundsException ex2) {
                    ex2.printStackTrace();
                }
                catch (ActivityNotFoundException ex3) {
                    ex3.printStackTrace();
                }
                catch (Resources.NotFoundException ex4) {
                    ex4.printStackTrace();
                }
                catch (NullPointerException ex5) {
                    ex5.printStackTrace();
                }
                catch (StackOverflowError stackOverflowError) {
                    stackOverflowError.printStackTrace();
                }
            }
            // Both names default to the same string resource.
            final String defaultName = this.service.getResources().getString(R.string.default_name);
            final String firstName = pref.getString("nameFirst", defaultName);
            final String secondName = pref.getString("nameSecond", defaultName);
            // A stored value that is not an integer string makes parseInt throw
            // NumberFormatException. That type is not caught here, so it leaves the constructor or
            // the listener. A count of zero or less yields empty lists.
            this.nameCount = Integer.parseInt(pref.getString("nameCount", "5"));
            // The size is stored as a string, parsed as an int and widened to float.
            this.fontSize = Integer.parseInt(pref.getString("fontSize", "34"));
            // Example: 34 × a scaledDensity of 3.0 gives 102 px, which createNameItem later
            // truncates to int for the sprite.
            this.fontSize *= this.service.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
            final String animation = pref.getString("animationSelected", this.service.getResources().getString(R.string.rotation));
            // 2 is the default, and it stays when the stored selection matches none of the first
            // three array entries. setAnimation must run before the sprites are built, because
            // each sprite copies animationType and alternate when it is created.
            this.animationType = 2;
            this.setAnimation(animation);
            // Clearing before refilling makes a reload replace the sprites rather than add to
            // them.
            this.firstNames.clear();
            int i = 0;
            // The index advances even when createNameItem throws, so a failure leaves this list
            // with fewer than nameCount sprites.
            for (int index = 0; index < this.nameCount; index++) {
                try {
                    this.firstNames.add(this.createNameItem(firstName));
                }
                catch (OutOfMemoryError outOfMemoryError2) {
                    outOfMemoryError2.printStackTrace();
                }
                catch (ArrayIndexOutOfBoundsException ex6) {
                    ex6.printStackTrace();
                }
                catch (ActivityNotFoundException ex7) {
                    ex7.printStackTrace();
                }
                catch (Resources.NotFoundException ex8) {
                    ex8.printStackTrace();
                }
                catch (NullPointerException ex9) {
                    ex9.printStackTrace();
                }
                catch (StackOverflowError stackOverflowError2) {
                    stackOverflowError2.printStackTrace();
                }
            }
            this.secondNames.clear();
            // i advances only after a successful add, so when this loop ends the list holds
            // exactly nameCount sprites.
            while (i < this.nameCount) {
                try {
                    this.secondNames.add(this.createNameItem(secondName));
                    i++;
                }
                catch (OutOfMemoryError outOfMemoryError3) {
                    outOfMemoryError3.printStackTrace();
                }
                catch (ArrayIndexOutOfBoundsException ex10) {
                    ex10.printStackTrace();
                }
                catch (ActivityNotFoundException ex11) {
                    ex11.printStackTrace();
                }
                catch (Resources.NotFoundException ex12) {
                    ex12.printStackTrace();
                }
                catch (NullPointerException ex13) {
                    ex13.printStackTrace();
                }
                catch (StackOverflowError stackOverflowError3) {
                    stackOverflowError3.printStackTrace();
                }
            }
        }
        
        /**
         * The selection is compared with entries 0, 1 and 2 of animationList, which map to types
         * 1, 2 and 3. A selection matching none of them returns early and leaves animationType as
         * the caller set it.
         */
        private void setAnimation(final String selection) {
            final String[] animations = this.service.getResources().getStringArray(R.array.animationList);
            // Reset first, so only the second entry leaves it true after this call.
            this.alternate = false;
            if (selection.equals(animations[0])) {
                try {
                    this.animationType = 1;
                }
                catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                }
                catch (ArrayIndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
                catch (ActivityNotFoundException ex2) {
                    ex2.printStackTrace();
                }
                catch (Resources.NotFoundException ex3) {
                    ex3.printStackTrace();
                }
                catch (NullPointerException ex4) {
                    ex4.printStackTrace();
                }
                catch (StackOverflowError stackOverflowError) {
                    stackOverflowError.printStackTrace();
                }
            }
            else if (selection.equals(animations[1])) {
                try {
                    this.animationType = 2;
                    this.alternate = true;
                }
                catch (OutOfMemoryError outOfMemoryError2) {
                    outOfMemoryError2.printStackTrace();
                }
                catch (ArrayIndexOutOfBoundsException ex5) {
                    ex5.printStackTrace();
                }
                catch (ActivityNotFoundException ex6) {
                    ex6.printStackTrace();
                }
                catch (Resources.NotFoundException ex7) {
                    ex7.printStackTrace();
                }
                catch (NullPointerException ex8) {
                    ex8.printStackTrace();
                }
                catch (StackOverflowError stackOverflowError2) {
                    stackOverflowError2.printStackTrace();
                }
            }
            else {
                if (!selection.equals(animations[2])) {
                    return;
                }
                try {
                    this.animationType = 3;
                }
                catch (OutOfMemoryError outOfMemoryError3) {
                    outOfMemoryError3.printStackTrace();
                }
                catch (ArrayIndexOutOfBoundsException ex9) {
                    ex9.printStackTrace();
                }
                catch (ActivityNotFoundException ex10) {
                    ex10.printStackTrace();
                }
                catch (Resources.NotFoundException ex11) {
                    ex11.printStackTrace();
                }
                catch (NullPointerException ex12) {
                    ex12.printStackTrace();
                }
                catch (StackOverflowError stackOverflowError3) {
                    stackOverflowError3.printStackTrace();
                }
            }
        }
        
        /**
         * A fresh Paint at the current fontSize measures this name's width, so fontSize must
         * already be set. x is chosen so the text fits across the screen, and y anywhere in the
         * screen height. Random.nextInt needs a positive bound, so a screenHeight of 0 would
         * throw.
         */
        final TextSprite createNameItem(final String name) {
            final Paint paint = new Paint();
            paint.setTextSize(this.fontSize);
            // Example: on a 1080 px screen, 300 px of text gives x in 0..779; text as wide as the
            // screen or wider starts at x 0. y
            // lies in 0..screenHeight-1. The random float is in [0, 1.5) and the angle in 0..359.
            // The font size is truncated to an int.
            return new TextSprite(name, this.random.nextInt(Math.max(1, this.screenWidth - (int)paint.measureText(name))), this.random.nextInt(this.screenHeight), this.animationType, this.alternate, this.random.nextFloat() * 1.5f, this.random.nextInt(360), (int)this.fontSize, this.service.getApplicationContext());
        }
        
        @Override
        public void onCreate(final SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }
        
        @Override
        public void onDestroy() {
            super.onDestroy();
            // Removes the listener registered in the constructor, using the same settings file
            // name.
            this.service.getSharedPreferences("love_name_live_wallpaper_settings", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        }
        
        @Override
        public void onOffsetsChanged(final float xOffset, final float yOffset, final float xOffsetStep, final float yOffsetStep, final int xPixelOffset, final int yPixelOffset) {
            // The offsets are ignored. Scrolling only forces an immediate redraw, and drawFrame
            // replaces any pending frame.
            this.drawFrame();
        }
        
        @Override
        public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
            // Cancelling first stops a queued frame from running in the middle of the reload.
            this.handler.removeCallbacks(this.frameRunnable);
            synchronized (this.handler) {
                this.loadPreferences(sharedPreferences);
                // The background may have a new size, so the next frame rebuilds the matrix.
                this.matrix = null;
            }
            // While hidden, nothing is posted; onVisibilityChanged restarts the chain later.
            if (this.visible) {
                try {
                    this.handler.postDelayed(this.frameRunnable, 10L);
                }
                catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                }
                catch (ArrayIndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
                catch (ActivityNotFoundException ex2) {
                    ex2.printStackTrace();
                }
                catch (Resources.NotFoundException ex3) {
                    ex3.printStackTrace();
                }
                catch (NullPointerException ex4) {
                    ex4.printStackTrace();
                }
                catch (StackOverflowError stackOverflowError) {
                    stackOverflowError.printStackTrace();
                }
            }
        }
        
        @Override
        public void onSurfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
            // The canvas size may have changed, so the next frame rebuilds the matrix for it.
            this.matrix = null;
            super.onSurfaceChanged(surfaceHolder, format, width, height);
        }
        
        @Override
        public void onSurfaceDestroyed(final SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            // With visible false, drawFrame stops re-posting. Removing the callbacks drops any
            // frame already queued.
            this.visible = false;
            this.handler.removeCallbacks(this.frameRunnable);
        }
        
        @Override
        public void onVisibilityChanged(final boolean visible) {
            // Set before posting, because drawFrame reads this flag to decide whether to keep the
            // chain going.
            this.visible = visible;
            try {
                if (visible) {
                    // post has no delay, so the first frame is drawn as soon as the handler runs.
                    this.handler.post(this.frameRunnable);
                }
                else {
                    this.handler.removeCallbacks(this.frameRunnable);
                }
            }
            catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
            catch (ActivityNotFoundException ex2) {
                ex2.printStackTrace();
            }
            catch (Resources.NotFoundException ex3) {
                ex3.printStackTrace();
            }
            catch (NullPointerException ex4) {
                ex4.printStackTrace();
            }
            catch (StackOverflowError stackOverflowError) {
                stackOverflowError.printStackTrace();
            }
        }
    }
}
