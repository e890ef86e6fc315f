/*
 * Keeps the preference screen so that closing an ad calls loadFirstAd; all other ad callbacks keep
 * AdListener's default.
 */
package com.lorvera.mynamelivewallpaper;

import com.google.android.gms.ads.AdListener;

/**
 * Its onAdClosed() callback calls loadFirstAd on the preference screen.
 */
class PreferenceAdListener extends AdListener {
    final My_Preference_Activity preferenceActivity;

    PreferenceAdListener(My_Preference_Activity preferenceActivity) {
        this.preferenceActivity = preferenceActivity;
    }

    @Override
    public void onAdClosed() {
        this.preferenceActivity.loadFirstAd();
    }
}
