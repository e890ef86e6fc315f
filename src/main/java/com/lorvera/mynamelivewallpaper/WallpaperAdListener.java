package com.lorvera.mynamelivewallpaper;

import com.google.android.gms.ads.AdListener;

/**
 * Its onAdClosed() callback opens the wallpaper chooser on Set_Wallpaper_Activity.
 */
class WallpaperAdListener extends AdListener {
    final Set_Wallpaper_Activity activity;

    WallpaperAdListener(Set_Wallpaper_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        this.activity.showWallpaperChooser();
    }
}
