package com.lorvera.mynamelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private My_Preference_Activity activity;
    private PreferenceScreen screen;
    private SharedPreferences settings;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(My_Preference_Activity.class);
        screen = activity.getPreferenceScreen();
        settings = activity.getSharedPreferences("love_name_live_wallpaper_settings", 0);
    }

    /** Swaps the named interstitial for a spy of itself, with the same listener and state. */
    private InterstitialAd spyAd(String field) {
        // The spy keeps the original ad's state, and setting it back into the field makes the
        // activity call show() on it.
        InterstitialAd ad = spy((InterstitialAd) ReflectionHelpers.getField(activity, field));
        ReflectionHelpers.setField(activity, field, ad);
        return ad;
    }

    private int position(String key) {
        // This returns the index of the keyed preference in the screen's root adapter, which
        // onItemClick needs in order to simulate a tap. A missing key fails with the key as the
        // message.
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            if (((Preference) screen.getRootAdapter().getItem(i)).getKey().equals(key)) {
                return i;
            }
        }
        throw new AssertionError(key);
    }

    @Test
    public void opensEveryPreferenceStoredInTheWallpaperSettings() {
        assertTrue(screen.findPreference("nameFirst") instanceof EditTextPreference);
        assertTrue(screen.findPreference("nameSecond") instanceof EditTextPreference);
        assertEquals(Preference.class, screen.findPreference("chooseBg").getClass());
        // Defaults from the preference XML are five names, font size 34 and the rotation
        // animation, which is one of three entries.
        assertEquals("5", ((ListPreference) screen.findPreference("nameCount")).getValue());
        assertEquals("34", ((ListPreference) screen.findPreference("fontSize")).getValue());
        ListPreference animation = (ListPreference) screen.findPreference("animationSelected");
        assertEquals(activity.getString(R.string.rotation), animation.getValue());
        assertEquals(3, animation.getEntries().length);
        assertEquals("love_name_live_wallpaper_settings", activity.getPreferenceManager().getSharedPreferencesName());
        // Launched without the fromApp extra, the flag stays false.
        assertFalse(activity.fromApp);
    }

    @Test
    public void typedNameIsStoredAndShowsFirstInterstitialWhichReloads() {
        InterstitialAd ad = spyAd("firstAd");
        // Tapping the preference opens its edit dialog. The text is set and the positive button
        // pressed, and then idling the looper lets the resulting change be handled.
        screen.onItemClick(null, null, position("nameFirst"), 0);
        ((EditTextPreference) screen.findPreference("nameFirst")).getEditText().setText("Maya");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Maya", settings.getString("nameFirst", null));
        verify(ad).show();
        // After show(), isLoaded must be true again.
        assertTrue(ad.isLoaded());
    }

    @Test
    public void backgroundOpensPickerAndItsChangeShowsSecondInterstitialWhichReloads() {
        screen.onItemClick(null, null, position("chooseBg"), 0);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Select_Background_Activity.class.getName(), picker.getComponent().getClassName());
        // From settings, the picker is opened without any fromApp extra.
        assertFalse(picker.hasExtra("fromApp"));

        InterstitialAd ad = spyAd("secondAd");
        Preference chooseBg = screen.findPreference("chooseBg");
        // The chooseBg change listener is called directly with a new value. It must return true,
        // so the value is stored, and it must show the second interstitial.
        assertTrue(chooseBg.getOnPreferenceChangeListener().onPreferenceChange(chooseBg, "1700000000000"));
        verify(ad).show();
        assertTrue(ad.isLoaded());
    }
}
