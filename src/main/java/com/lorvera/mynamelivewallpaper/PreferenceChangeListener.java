/*
 * Calls showFirstAd on every preference change and returns true, so the new value is always
 * accepted and stored.
 */
package com.lorvera.mynamelivewallpaper;

import android.preference.Preference;

class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final My_Preference_Activity preferenceActivity;

    PreferenceChangeListener(My_Preference_Activity preferenceActivity) {
        this.preferenceActivity = preferenceActivity;
    }

    public boolean  onPreferenceChange(Preference preference, Object o)
    {
		this.preferenceActivity.showFirstAd();
        return true;
    }
}
