/*
 * Robolectric tests for Select_Background_Activity, the screen that picks one of nine built-in
 * backgrounds or a gallery image. Each test gets a freshly set-up picker and the shared
 * preferences it writes, both from the @Before method. A chosen background is written to
 * files/backbg and counted in setting_count, and chooseBg gets a positive number. Because that
 * saving runs on a Timer thread, savedBackground polls the preferences before it reads the file.
 * Gallery picks are fed through the static Media provider, which pick registers and then answers
 * with the result intent.
 */
package com.lorvera.mynamelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundPickerTest {
    /**
     * The colour each built-in background shows, in view-id order: entry i belongs to the
     * thumbnail whose view id is i and to radioButtons[i].
     */
    private static final int[] COLOURS = {0xFFB71C1C, 0xFF1A237E, 0xFF1B5E20, 0xFFE65100, 0xFF4A148C,
            0xFF006064, 0xFF880E4F, 0xFF3E2723, 0xFF263238};
    private Select_Background_Activity picker;
    private SharedPreferences settings;

    @Before
    public void launch() {
        // Thumbnails decode as soon as they are asked for; onPostExecute waits for the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        picker = Robolectric.setupActivity(Select_Background_Activity.class);
        // Mode 0 is MODE_PRIVATE, and this is the same preference file the settings screen is
        // checked to use.
        settings = picker.getSharedPreferences("love_name_live_wallpaper_settings", 0);
    }

    /** Waits for the saving Timer thread's count-th save, then returns files/backbg decoded. */
    private Bitmap savedBackground(int count) throws InterruptedException {
        // This polls at most 300 times, 10 ms apart (about three seconds), and stops once the
        // count has been reached and chooseBg exists. On timeout it falls through, and the
        // assertions on the file then fail.
        for (int i = 0; i < 300 && (settings.getInt("setting_count", 0) < count || !settings.contains("chooseBg")); i++) {
            Thread.sleep(10);
        }
        // decodeFile gives null if backbg is missing or unreadable, so a save that never happened
        // fails in the caller.
        return BitmapFactory.decodeFile(new File(picker.getFilesDir(), "backbg").getPath());
    }

    /**
     * The nine radio buttons act as one group, so exactly the given index must be checked; -1
     * would mean none.
     */
    private void assertOnlyChecked(int index) {
        for (int i = 0; i < 9; i++) {
            assertEquals("radio " + i, i == index, picker.radioButtons[i].isChecked());
        }
    }

    private void assertSaved(int colour, int count) throws InterruptedException {
        Bitmap saved = savedBackground(count);
        // The packed ARGB ints are compared as numbers within 0x050505. Slight channel drift from
        // scaling or compression passes, while a different built-in colour does not.
        assertEquals(colour, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2), 0x050505);
        assertEquals(count, settings.getInt("setting_count", 0));
        // chooseBg must hold a positive long written as a string.
        assertTrue(Long.parseLong(settings.getString("chooseBg", "0")) > 0);
    }

    private void assertOpensMainScreen() {
        // The main screen must come back with CLEAR_TOP, and the picker must finish itself.
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(Set_Wallpaper_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void opensWithNineScaledThumbnailsUnderRadioButtonsUpArrowAndBanner() {
        // Running the looper delivers the onPostExecute calls, which set the decoded thumbnails on
        // their views.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 9; i++) {
            Bitmap thumbnail = ((BitmapDrawable) ((ImageView) picker.findViewById(i)).getDrawable()).getBitmap();
            // Every thumbnail is scaled to 240 by 400, and its pixel at (100, 100) must show that
            // background's colour.
            assertEquals(240, thumbnail.getWidth());
            assertEquals(400, thumbnail.getHeight());
            assertEquals(COLOURS[i], thumbnail.getPixel(100, 100));
            assertFalse(picker.radioButtons[i].isChecked());
        }
        // The scroll view's parent must have been laid out taller than 200 px, so the list is
        // actually visible.
        assertTrue(((View) picker.findViewById(R.id.scrollViewLineaLaout).getParent()).getHeight() > 200);
        assertTrue((picker.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("Pick from Gallery", picker.pickButton.getText().toString());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ad_view).getVisibility());

        // The up arrow arrives as android.R.id.home and must close the picker.
        picker.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void menuSharesAndOpensDeveloperAndStorePagesOrToastsWithoutMarketApp() {
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.share_app));
        Intent share = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the share message with the store URL appended.
        assertEquals(AppConstants.shareText + AppConstants.appStoreUrl, share.getStringExtra(Intent.EXTRA_TEXT));
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.moreapp));
        assertEquals(AppConstants.developerUrl, shadowOf(picker).getNextStartedActivity().getDataString());
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.rate_us));
        assertEquals(AppConstants.appStoreUrl, shadowOf(picker).getNextStartedActivity().getDataString());

        // With checkActivities on, starting an intent that no activity resolves throws. The picker
        // then shows the toast instead, whose text begins with a space.
        shadowOf(picker.getApplication()).checkActivities(true);
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.moreapp));
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerIsRemovedWithoutNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) picker.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network check happens while the activity is being created, so a second picker is set
        // up after the active network is cleared.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Select_Background_Activity offline = Robolectric.setupActivity(Select_Background_Activity.class);
        assertEquals(View.GONE, offline.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void tappingThumbnailChecksItsRadioSavesItAndOpensMainScreen() throws InterruptedException {
        // View id 4 is the fifth thumbnail, so COLOURS[4] must be saved as the first save.
        picker.findViewById(4).performClick();
        assertOnlyChecked(4);
        assertEquals("Background Selected !!", ShadowToast.getTextOfLatestToast());
        assertOpensMainScreen();
        assertSaved(COLOURS[4], 1);
    }

    @Test
    public void tappingRadioButtonsKeepsOnlyTheLastCheckedAndSavesIt() throws InterruptedException {
        // Radio taps save but keep the picker open, and each save raises setting_count by one: 1
        // after index 2, 2 after index 7.
        picker.radioButtons[2].performClick();
        assertOnlyChecked(2);
        assertSaved(COLOURS[2], 1);
        picker.radioButtons[7].performClick();
        assertOnlyChecked(7);
        assertSaved(COLOURS[7], 2);
        assertFalse(picker.isFinishing());
    }

    /** The media provider, the host's part: answers the DATA column with the path it was given; "" is no row, null no cursor. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself. pick sets it before registering
         * the provider.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null path makes the query return no cursor at all.
            if (path == null) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            // An empty path gives a cursor with the DATA column but zero rows.
            if (!path.isEmpty()) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private void pick(int result, String path) {
        // Pressing the pick button must start an ACTION_PICK for any image type and wait for a
        // result.
        picker.fromGallery(picker.pickButton);
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Media.path = path;
        // The provider is registered under the authority that the result URI below points at, so
        // the picker's query reaches Media.query.
        Robolectric.setupContentProvider(Media.class, "media.test");
        // The result code decides whether the picker reads the URI at all. RESULT_CANCELED must be
        // ignored.
        shadowOf(picker).receiveResult(pick, result, new Intent().setData(Uri.parse("content://media.test/images/1")));
    }

    @Test
    public void galleryPickSavesTheImageSampledToTheScreenAndOpensMainScreen() throws Exception {
        File image = new File(picker.getCacheDir(), "picked.png");
        // A solid 1600 by 1200 image is saved as a lossless PNG, so its colour should survive
        // decoding.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(250, 200, 0));
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(Activity.RESULT_OK, image.getPath());
        assertEquals("Background Selected !!", ShadowToast.getTextOfLatestToast());
        assertOpensMainScreen();
        Bitmap saved = savedBackground(1);
        // A width of 800 means the image was decoded at an inSampleSize of 2, giving 800 by 600.
        // (400, 300) is the centre of that.
        assertEquals(800, saved.getWidth());
        assertEquals(Color.rgb(250, 200, 0), saved.getPixel(400, 300), 0x050505);
    }

    @Test
    public void cancelledMissingOrUnreadablePickKeepsTheBackgroundAndStays() throws Exception {
        File backbg = new File(picker.getFilesDir(), "backbg");
        // A three-byte placeholder marks the old background; its length shows whether anything
        // overwrote it.
        try (FileOutputStream out = new FileOutputStream(backbg)) {
            out.write(new byte[] {1, 2, 3});
        }
        // These four picks are cancelled, no cursor, an empty cursor, and a path to a file that
        // does not exist. None of them may save, toast or close the screen.
        pick(Activity.RESULT_CANCELED, "/sdcard/picked.png");
        pick(Activity.RESULT_OK, null);
        pick(Activity.RESULT_OK, "");
        pick(Activity.RESULT_OK, new File(picker.getCacheDir(), "deleted.png").getPath());
        assertEquals(3, backbg.length());
        assertEquals(0, settings.getInt("setting_count", 0));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        assertNotNull(picker.findViewById(R.id.scrollViewLineaLaout));
    }
}
