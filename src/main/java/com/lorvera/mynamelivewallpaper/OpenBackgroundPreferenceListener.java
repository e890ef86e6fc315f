/*
 * When the preference is clicked, opens Select_Background_Activity and returns true to mark the
 * click as handled. Unlike the main screen's button, it adds no "fromApp" extra.
 */
package com.lorvera.mynamelivewallpaper;

import android.content.Intent;
import android.preference.Preference;

class OpenBackgroundPreferenceListener implements Preference.OnPreferenceClickListener {
    final My_Preference_Activity preferenceActivity;

    OpenBackgroundPreferenceListener(My_Preference_Activity ctx) {
        this.preferenceActivity = ctx;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        this.preferenceActivity.startActivity(new Intent(this.preferenceActivity.getApplicationContext(), Select_Background_Activity.class));
        return true;
    }
}
