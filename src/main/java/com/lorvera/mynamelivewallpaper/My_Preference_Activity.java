/*
 * A settings screen that reads and writes the same preferences file the wallpaper engine listens
 * on, so each edit here triggers the engine's reload. In onCreate it attaches listeners to the two
 * name entries and the background chooser, reads the fromApp extra, and creates two interstitial
 * ads with the same unit id but different listeners, starting a load for each. The show methods
 * show an ad only once it has loaded, and otherwise do nothing. The load methods dereference the
 * ads without a null check, so they must run after onCreate has created them.
 */
package com.lorvera.mynamelivewallpaper;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

@SuppressLint({ "WrongConstant" })
public class My_Preference_Activity extends PreferenceActivity
{
    // Created in the constructor, so it exists before onCreate attaches it to both name
    // preferences.
    Preference.OnPreferenceChangeListener changeListener;
    // False when the launching intent carries no fromApp extra.
    boolean fromApp;
    private InterstitialAd firstAd;
    private InterstitialAd secondAd;
    
    public My_Preference_Activity() {
        this.changeListener = new PreferenceChangeListener(this);
    }
    
    final void loadFirstAd() {
        // Loading is requested only when both isLoading() and isLoaded() return false.
        if (!this.firstAd.isLoading() && !this.firstAd.isLoaded()) {
            this.firstAd.loadAd(new AdRequest.Builder().build());
        }
    }
    
    final void loadSecondAd() {
        if (!this.secondAd.isLoading() && !this.secondAd.isLoaded()) {
            this.secondAd.loadAd(new AdRequest.Builder().build());
        }
    }
    
    private void skipFirstAd() {
    }
    
    private void skipSecondAd() {
    }
    
    final void showFirstAd() {
        // show() is called only when the instance exists and isLoaded() returns true. Otherwise
        // the empty skip method runs and nothing happens.
        if (this.firstAd != null && this.firstAd.isLoaded()) {
            this.firstAd.show();
        }
        else {
            this.skipFirstAd();
        }
    }
    
    final void showSecondAd() {
        if (this.secondAd != null && this.secondAd.isLoaded()) {
            this.secondAd.show();
        }
        else {
            this.skipSecondAd();
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Must come before addPreferencesFromResource, so the inflated preferences bind to this
        // named file instead of the default one.
        this.getPreferenceManager().setSharedPreferencesName("love_name_live_wallpaper_settings");
        this.addPreferencesFromResource(R.xml.preference);
        // The three keys must exist in the preference XML, because the results are used without a
        // null check. nameFirst and nameSecond are the keys the wallpaper engine reads.
        final Preference firstName = this.getPreferenceScreen().findPreference("nameFirst");
        final Preference secondName = this.getPreferenceScreen().findPreference("nameSecond");
        final Preference chooseBg = this.getPreferenceScreen().findPreference("chooseBg");
        // Clicks and value changes on the background entry go to two separate listeners.
        chooseBg.setOnPreferenceClickListener(new OpenBackgroundPreferenceListener(this));
        chooseBg.setOnPreferenceChangeListener(new BackgroundChangeListener(this));
        firstName.setOnPreferenceChangeListener(this.changeListener);
        secondName.setOnPreferenceChangeListener(this.changeListener);
        this.fromApp = this.getIntent().getBooleanExtra("fromApp", false);
        // Each ad gets its listener before its load starts, so load events are not missed.
        this.firstAd = new InterstitialAd(this);
        this.firstAd.setAdUnitId(this.getString(R.string.ad_id_interstitial));
        this.firstAd.setAdListener(new PreferenceAdListener(this));
        this.loadFirstAd();
        this.secondAd = new InterstitialAd(this);
        this.secondAd.setAdUnitId(this.getString(R.string.ad_id_interstitial));
        // Same unit id as the first ad, but a different listener type.
        this.secondAd.setAdListener(new PreferenceAdCloseListener(this));
        this.loadSecondAd();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
}
