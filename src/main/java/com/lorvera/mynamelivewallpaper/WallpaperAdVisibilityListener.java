package com.lorvera.mynamelivewallpaper;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class WallpaperAdVisibilityListener extends AdListener {
    final Set_Wallpaper_Activity activity;

    WallpaperAdVisibilityListener(Set_Wallpaper_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int error) {
        super.onAdFailedToLoad(error);
    }

    /**
     * Makes mAdView visible from the onAdLoaded() callback. A failed load only calls the
     * superclass and leaves visibility as it was.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.activity.mAdView.setVisibility(View.VISIBLE);
    }
}
