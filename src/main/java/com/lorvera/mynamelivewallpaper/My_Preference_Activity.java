package com.lorvera.mynamelivewallpaper;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.h;

@SuppressLint({ "WrongConstant" })
public class My_Preference_Activity extends PreferenceActivity
{
    Preference.OnPreferenceChangeListener changeListener;
    boolean fromApp;
    private h firstAd;
    private h secondAd;
    
    public My_Preference_Activity() {
        this.changeListener = new PreferenceChangeHandler(this);
    }
    
    final void loadFirstAd() {
        // Loading is requested only when both c() and b() return false.
        if (!this.firstAd.c() && !this.firstAd.b()) {
            this.firstAd.a(new d_2.a_2().a());
        }
    }
    
    final void loadSecondAd() {
        if (!this.secondAd.c() && !this.secondAd.b()) {
            this.secondAd.a(new d_2.a_2().a());
        }
    }
    
    private void skipFirstAd() {
    }
    
    private void skipSecondAd() {
    }
    
    final void showFirstAd() {
        final h ad = this.firstAd;
        // d() is called only when the instance exists and b() returns true. Otherwise the empty
        // skip method runs and nothing happens.
        if (ad != null && ad.b()) {
            this.firstAd.d();
        }
        else {
            this.skipFirstAd();
        }
    }
    
    final void showSecondAd() {
        final h ad = this.secondAd;
        if (ad != null && ad.b()) {
            this.secondAd.d();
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
        // The file name must be set before the preferences are inflated, so they read from and
        // write to the file the wallpaper engine listens on.
        this.getPreferenceManager().setSharedPreferencesName("love_name_live_wallpaper_settings");
        this.addPreferencesFromResource(R.xml.preference);
        // These keys must exist in the preference XML. findPreference returns null for a missing
        // key, and setting a listener on it would throw.
        final Preference firstName = this.getPreferenceScreen().findPreference("nameFirst");
        final Preference secondName = this.getPreferenceScreen().findPreference("nameSecond");
        final Preference chooseBg = this.getPreferenceScreen().findPreference("chooseBg");
        chooseBg.setOnPreferenceClickListener(new BackgroundClickListener(this));
        chooseBg.setOnPreferenceChangeListener(new BackgroundChangeListener(this));
        firstName.setOnPreferenceChangeListener(this.changeListener);
        secondName.setOnPreferenceChangeListener(this.changeListener);
        // Defaults to false when the launching intent has no such extra.
        this.fromApp = this.getIntent().getBooleanExtra("fromApp", false);
        this.firstAd = new h(this);
        this.firstAd.a(this.getString(R.string.ad_id_interstitial));
        this.firstAd.a(new FirstAdListener(this));
        this.loadFirstAd();
        this.secondAd = new h(this);
        // Both instances are given the same string resource.
        this.secondAd.a(this.getString(R.string.ad_id_interstitial));
        this.secondAd.a(new SecondAdListener(this));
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
