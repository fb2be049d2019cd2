/*
 * Opens each screen with Robolectric's buildActivity(...).setup(), then drives clicks and back
 * presses and reads back visibilities, started intents, dialogs and shared preferences. Offline
 * cases clear the active network before the activity is built, because the screens pick their
 * online or offline layout while being set up. Small helpers do the clicking and the common intent
 * checks, so each test follows one screen's path.
 */
package com.ixdazo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.ixdazo.Exit;
import com.ixdazo.R;
import com.ixdazo.services.LiveWallPaperFunctionality;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

/**
 * The screens' jobs, each from its activity as the app opens it, online and offline.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The package id is written out here, while AdHelper.rateApp builds the URI from
     * context.getPackageName(). The test application's package must therefore be exactly this id.
     */
    private static final String STORE_PAGE = "market://details?id=com.ixdazo";

    /**
     * Setting the active network to null makes getActiveNetworkInfo return null, which
     * NetworkChecker.isOnline reports as false. Call this before open, since a screen that is
     * already set up has already chosen its layout.
     */
    private static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so its
     * views are inflated and can be found when this returns.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Takes the next intent the activity started off the shadow's queue, or null if the click
     * started none. Each started intent can be read only once this way.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Masking keeps other flags free to vary. If only CLEAR_TOP were set, flags & mask would
     * differ from the combined value and the assertion would fail.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(flags, intent.getFlags() & flags);
    }

    /**
     * The chooser must name LiveWallPaperFunctionality within this application's package as the
     * live wallpaper to preview.
     */
    private static void assertOpensWallpaperChooser(Intent chooser) {
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), LiveWallPaperFunctionality.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static int children(Activity activity, int id) {
        return ((ViewGroup) activity.findViewById(id)).getChildCount();
    }

    @Test
    public void startPageOnlineShowsItsAdsAndOpensTheAboutPageOrOnBackTheExitScreen() {
        Activity_Start_Page page = open(Activity_Start_Page.class);
        assertEquals(View.VISIBLE, visibility(page, R.id.onnet_buttons_layout));
        assertEquals(View.GONE, visibility(page, R.id.offnet_buttons_layout));
        // One child in each container means one ad view was added: getBannerView makes one AdView
        // per call, and the recycler layout receives one ad layout.
        assertEquals(1, children(page, R.id.Ad));
        assertEquals(1, children(page, R.id.recyclerView_layout));

        assertOpens(Activity_About_Page.class, click(page, R.id.start_button_onnet));
        // Going on to the about page also finishes the start page.
        assertTrue(page.isFinishing());

        // A fresh page is needed because the first is already finishing. Back on the fresh page
        // must start Exit with the same flags.
        Activity_Start_Page another = open(Activity_Start_Page.class);
        another.onBackPressed();
        assertOpens(Exit.class, shadowOf(another).getNextStartedActivity());
    }

    @Test
    public void startPageOfflineShowsTheOfflineSetWithoutAds() {
        offline();
        Activity_Start_Page page = open(Activity_Start_Page.class);
        assertEquals(View.VISIBLE, visibility(page, R.id.offnet_buttons_layout));
        assertEquals(View.GONE, visibility(page, R.id.onnet_buttons_layout));
        // No banner is added offline, yet the offline start button leads to the same about page.
        assertEquals(0, children(page, R.id.Ad));
        assertOpens(Activity_About_Page.class, click(page, R.id.start_button_offnet));
    }

    @Test
    public void rateOpensTheStorePage() {
        Intent rate = click(open(Activity_Start_Page.class), R.id.rateme_button_onnet);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE_PAGE), rate.getData());
    }

    @Test
    public void shareWritesTheIconAsJpegAndOpensAChooserWithItAndTheStoreLink() throws Exception {
        Intent chooser = click(open(Activity_Start_Page.class), R.id.share_button_onnet);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, so the type and extras are read
        // from that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        // Only the ending is fixed: a newline and the store web link. Any text may come before it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("\nhttps://play.google.com/store/apps/details?id=com.ixdazo"));

        // The image goes to a fixed name at the root of external storage, so every share
        // overwrites the same file.
        File written = new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg");
        assertEquals(Uri.fromFile(written), share.getParcelableExtra(Intent.EXTRA_STREAM));
        try (FileInputStream in = new FileInputStream(written)) {
            // Reading the first two bytes tests the file's content, not just the type declared on
            // the intent.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void aboutPageShowsThePolicyHidesItOnBackThenExitsAndNextOpensTheSetWallpaperPage() {
        Activity_About_Page page = open(Activity_About_Page.class);
        WebView policy = page.findViewById(R.id.policy_webView);
        // The policy view starts INVISIBLE, not GONE. Online, the privacy button is clickable.
        assertEquals(View.INVISIBLE, policy.getVisibility());
        assertTrue(page.findViewById(R.id.privacy_button).isClickable());

        page.findViewById(R.id.privacy_button).performClick();
        assertEquals(View.VISIBLE, policy.getVisibility());
        assertEquals("https://policy.example/privacy", shadowOf(policy).getLastLoadedUrl());

        // Order matters. The first back only hides the visible policy and starts nothing; only the
        // second back opens Exit.
        page.onBackPressed();
        assertEquals(View.INVISIBLE, policy.getVisibility());
        assertNull(shadowOf(page).getNextStartedActivity());
        page.onBackPressed();
        assertOpens(Exit.class, shadowOf(page).getNextStartedActivity());

        Activity_About_Page another = open(Activity_About_Page.class);
        assertOpens(Activity_Set_Wall_Page.class, click(another, R.id.next_button));
        // The next click builds the page interstitial on the page's AdHelper. Its loadAd posts the
        // load callback to the main looper, which idle() below runs.
        assertNotNull(another.adManager.interstitial);
        // Its load reaches the page's listener, which shows it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutPageOfflineLeavesThePrivacyButtonNotClickable() {
        offline();
        Activity_About_Page page = open(Activity_About_Page.class);
        // Offline, the privacy button stays unclickable and no banner is placed in ad1.
        assertFalse(page.findViewById(R.id.privacy_button).isClickable());
        assertEquals(0, children(page, R.id.ad1));
    }

    @Test
    public void setWallpaperPageOpensTheChooserAndSettingsWithAnAdAndOnBackTheAboutPage() {
        Activity_Set_Wall_Page page = open(Activity_Set_Wall_Page.class);
        assertEquals(View.VISIBLE, visibility(page, R.id.onnet_buttons_layout));
        assertEquals(View.GONE, visibility(page, R.id.offnet_buttons_layout));
        assertEquals(1, children(page, R.id.recyclerView_layout));

        assertOpensWallpaperChooser(click(page, R.id.setaswall_button_onnet));

        assertOpens(Activity_Setting_Page.class, click(page, R.id.setting_button_onnet));
        // Going on to settings online creates a StartApp ad on the page's helper; offline it stays
        // null.
        assertNotNull(page.adManager.startAppAd);

        Activity_Set_Wall_Page another = open(Activity_Set_Wall_Page.class);
        another.onBackPressed();
        // Back from the set-wallpaper page goes to the about page.
        assertOpens(Activity_About_Page.class, shadowOf(another).getNextStartedActivity());
    }

    @Test
    public void setWallpaperPageOfflineOpensTheSameChooserAndSettingsWithoutAnAd() {
        offline();
        Activity_Set_Wall_Page page = open(Activity_Set_Wall_Page.class);
        assertEquals(View.VISIBLE, visibility(page, R.id.offnet_buttons_layout));
        assertEquals(View.GONE, visibility(page, R.id.onnet_buttons_layout));

        assertOpensWallpaperChooser(click(page, R.id.setaswall_button_offnet));

        assertOpens(Activity_Setting_Page.class, click(page, R.id.setting_button_offnet));
        assertNull(page.adManager.startAppAd);
    }

    @Test
    public void settingsPageStoresRandomColorInMyPrefAndOnBackOpensTheSetWallpaperPage() {
        Activity_Setting_Page page = open(Activity_Setting_Page.class);
        // This is the same "MyPref" file whose "randomcolor" key the wallpaper test sets to false
        // to stop double taps from opening a screen.
        SharedPreferences myPref = page.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        CheckBox randomColor = page.findViewById(R.id.randomcolor);
        assertTrue(randomColor.isChecked());
        // The box shows checked while no value is stored yet.
        assertFalse(myPref.contains("randomcolor"));

        randomColor.performClick();
        // Each click stores the new checked state, first false and then true. Each read passes the
        // opposite default, so it only passes if the value was actually written.
        assertFalse(myPref.getBoolean("randomcolor", true));
        randomColor.performClick();
        assertTrue(myPref.getBoolean("randomcolor", false));

        page.onBackPressed();
        assertOpens(Activity_Set_Wall_Page.class, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void exitScreenRatesOnYesThenStopsAskingAndItsButtonsLeaveOrReturn() {
        Exit exit = open(Exit.class);
        assertEquals(View.VISIBLE, visibility(exit, R.id.with_internet));
        assertEquals(View.INVISIBLE, visibility(exit, R.id.without_internet));
        assertEquals(1, children(exit, R.id.recyclerView_layout));

        // The rate dialog is shown as soon as the online exit screen opens.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.yes_button_onnet).performClick();
        // Yes opens the store page, dismisses the dialog and stores RATEME as false.
        assertEquals(Uri.parse(STORE_PAGE), shadowOf(exit).getNextStartedActivity().getData());
        assertFalse(rate.isShowing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(exit).getBoolean("RATEME", true));

        // Back on the exit screen does not finish it.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        // The "no" button returns to the start page and finishes the exit screen.
        assertOpens(Activity_Start_Page.class, click(exit, R.id.no));
        assertTrue(exit.isFinishing());

        Exit again = open(Exit.class);
        // The shown-dialogs list still holds the first screen's dialog. A size of 1 therefore
        // proves the second exit screen showed none once RATEME was false.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The intent that click returns is ignored here; only finishing is checked.
        click(again, R.id.yes);
        assertTrue(again.isFinishing());
    }

    @Test
    public void exitRateDialogNoStoresTrue() {
        Exit exit = open(Exit.class);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.no_button_onnet).performClick();
        assertFalse(rate.isShowing());
        // No in the rate dialog dismisses it and stores RATEME as true. The false default proves
        // the value was written.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(exit).getBoolean("RATEME", false));
    }

    @Test
    public void exitScreenOfflineShowsTheOfflinePanel() {
        offline();
        Exit exit = open(Exit.class);
        assertEquals(View.VISIBLE, visibility(exit, R.id.without_internet));
        assertEquals(View.INVISIBLE, visibility(exit, R.id.with_internet));
        // Offline, the recycler ad layout is GONE. The offline "no" and "yes" buttons still return
        // to the start page or finish.
        assertEquals(View.GONE, visibility(exit, R.id.recyclerView_layout));
        assertOpens(Activity_Start_Page.class, click(exit, R.id.no1));
        click(exit, R.id.yes1);
        assertTrue(exit.isFinishing());
    }
}
