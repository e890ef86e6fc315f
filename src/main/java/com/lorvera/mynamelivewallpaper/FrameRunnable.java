package com.lorvera.mynamelivewallpaper;

/**
 * Draws one frame of its engine each time the handler runs it.
 */
class FrameRunnable implements Runnable {
    final My_Name_Wallpaper_Service.WallpaperEngine engine;

    FrameRunnable(My_Name_Wallpaper_Service.WallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        this.engine.drawFrame();
    }
}
