/*
 * Robolectric shadow of WallpaperService.Engine that gives each engine a screen-sized ARGB bitmap
 * as its surface. The holder locks a new canvas on that same bitmap each time, so successive
 * frames paint over one another. Each post adds one to posted, which the tests read as the frame
 * count. The other holder calls are no-ops, so surface lifecycle events come only from the tests'
 * own onCreate, onVisibilityChanged and onSurfaceDestroyed calls.
 */
package com.lorvera.mynamelivewallpaper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of a live wallpaper, which Robolectric lacks: each engine gets a screen-sized
 * surface, a Bitmap that its canvas draws on. posted counts the frames handed back.
 */
@Implements(WallpaperService.Engine.class)
public class ShadowEngine {
    public final Bitmap screen;
    public int posted;
    private final SurfaceHolder holder = new Holder();

    public ShadowEngine() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The size comes from the system display metrics at the moment the shadow is constructed.
        screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
    }

    @Implementation
    protected SurfaceHolder getSurfaceHolder() {
        return holder;
    }

    private class Holder implements SurfaceHolder {
        @Override public Canvas lockCanvas() { return new Canvas(screen); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { posted++; }
        /**
         * The frame always matches the bitmap, so the engine sizes its drawing to the whole
         * screen.
         */
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, screen.getWidth(), screen.getHeight()); }
        /**
         * There is no real Surface. Code that needs one gets null.
         */
        @Override public Surface getSurface() { return null; }
        @Override public boolean isCreating() { return false; }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
    }
}
