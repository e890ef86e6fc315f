package com.lorvera.mynamelivewallpaper;

import android.preference.Preference;

class BackgroundChangeListener implements Preference.OnPreferenceChangeListener {
    final My_Preference_Activity preferenceActivity;

    BackgroundChangeListener(My_Preference_Activity preferenceActivity) {
        this.preferenceActivity = preferenceActivity;
    }

    /**
     * Shows the second ad when the background changes. Returning true lets the new value be stored.
     */
    public boolean  onPreferenceChange(Preference preference, Object o)
    {
		this.preferenceActivity.showSecondAd();
        return true;
    }
}
