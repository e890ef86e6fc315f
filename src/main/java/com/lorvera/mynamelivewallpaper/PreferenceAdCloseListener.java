/*
 * Ad listener bound to the preference screen. When the ad is closed it calls loadSecondAd; every
 * other ad callback keeps AdListener's default.
 */
package com.lorvera.mynamelivewallpaper;

import com.google.android.gms.ads.AdListener;

/**
 * Same as PreferenceAdListener, except its onAdClosed() callback calls loadSecondAd.
 */
class PreferenceAdCloseListener extends AdListener {
    final My_Preference_Activity preferenceActivity;

    PreferenceAdCloseListener(My_Preference_Activity preferenceActivity) {
        this.preferenceActivity = preferenceActivity;
    }

    @Override
    public void onAdClosed() {
        this.preferenceActivity.loadSecondAd();
    }
}
