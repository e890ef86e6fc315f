package com.lorvera.mynamelivewallpaper;

import com.google.android.gms.ads.AdListener;

/**
 * Its onAdClosed() callback calls openSetWallpaper on the background screen.
 */
class BackgroundAdListener extends AdListener {
    final Select_Background_Activity backgroundActivity;

    BackgroundAdListener(Select_Background_Activity context) {
        this.backgroundActivity = context;
    }

    @Override
    public void onAdClosed() {
        this.backgroundActivity.openSetWallpaper();
    }
}
