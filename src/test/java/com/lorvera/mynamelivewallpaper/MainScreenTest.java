package com.lorvera.mynamelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    private Set_Wallpaper_Activity activity;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(Set_Wallpaper_Activity.class);
    }

    /**
     * This returns the next activity started by the click, or null if the click started none.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The width of text drawn with the view's paint equals that with the given asset font. */
    private void assertFont(String asset, TextView view) {
        // The view's paint is copied and only its typeface is swapped for the asset font. Equal
        // widths of the sample text, within 0.01 px, stand in for the same font being in use.
        Paint paint = new Paint(view.getPaint());
        paint.setTypeface(Typeface.createFromAsset(activity.getAssets(), asset));
        assertEquals(paint.measureText("Wallpaper Name"), view.getPaint().measureText("Wallpaper Name"), 0.01f);
    }

    @Test
    public void launchShowsToolbarLabelledControlsInMetaFontAndBannerOnceLoaded() {
        TextView title = activity.findViewById(R.id.toolbar_title);
        assertEquals("My Name Live Wallpaper", title.getText().toString());
        assertFont(AppConstants.fontFileName, title);
        // All five main-screen controls are MetaFont views, drawn in the Montserrat asset.
        for (int id : new int[] {R.id.wallpaper, R.id.bg, R.id.setting, R.id.shareapp, R.id.btnrate}) {
            MetaFont control = activity.findViewById(id);
            assertTrue(control.getText().length() > 0);
            assertFont("Montserrat-Regular.otf", control);
        }
        // The layout hides the banner; only its loaded report shows it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void setWallpaperShowsLoadedInterstitialThenOpensChooserAndWithoutAdOpensItAtOnce() {
        // The private interstitialAd field is swapped for a spy of itself, so its loaded state is
        // kept while show() calls are counted.
        InterstitialAd ad = spy((InterstitialAd) ReflectionHelpers.getField(activity, "interstitialAd"));
        ReflectionHelpers.setField(activity, "interstitialAd", ad);
        // Both clicks must open the live-wallpaper chooser for My_Name_Wallpaper_Service. show()
        // is verified only once in total, so the first click shows the loaded ad and the second
        // opens the chooser without one.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.wallpaper).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
            assertEquals(new ComponentName(activity, My_Name_Wallpaper_Service.class),
                    chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        }
        verify(ad, times(1)).show();
    }

    @Test
    public void backgroundAndSettingsOpenTheirScreens() {
        Intent bg = click(R.id.bg);
        assertEquals(Select_Background_Activity.class.getName(), bg.getComponent().getClassName());
        // Opening the picker from the main screen sets fromApp to true. The settings screen opens
        // it without that extra.
        assertTrue(bg.getBooleanExtra("fromApp", false));
        assertEquals(My_Preference_Activity.class.getName(), click(R.id.setting).getComponent().getClassName());
    }

    @Test
    public void shareFromButtonAndMenuSendsTextWithStoreUrl() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share_app));
        Intent fromMenu = shadowOf(activity).getNextStartedActivity();
        // The share button and the share menu item must build the same plain-text intent.
        for (Intent share : new Intent[] {click(R.id.shareapp), fromMenu}) {
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertEquals(AppConstants.shareText + AppConstants.appStoreUrl, share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void rateOpensMarketPageOrToastsWithoutMarketApp() {
        Intent rate = click(R.id.btnrate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate button opens the market page for the app's own package id.
        assertEquals("market://details?id=com.lorvera.mynamelivewallpaper", rate.getDataString());

        // Once unresolvable intents throw, the rate button falls back to the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.btnrate);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensDeveloperAndStorePagesOrToastsWithoutMarketApp() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.moreapp));
        assertEquals(AppConstants.developerUrl, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.rate_us));
        assertEquals(AppConstants.appStoreUrl, shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.rate_us));
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
