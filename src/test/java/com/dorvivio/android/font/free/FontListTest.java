/*
 * Drives the font list screen under Robolectric. launch makes the background font scan run inline
 * and idles the main looper so the posted list refresh lands. The tests then check the rows, the
 * ad slots, what a tap opens, the menu targets and the rating prompt on leaving. Flags in the
 * APP_PREFS shared preferences switch the subscribed and don't-show-again paths.
 */
package com.dorvivio.android.font.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class FontListTest {

    /**
     * Setting the executor to Runnable::run makes gatherFonts finish on the calling thread during
     * setup(); the idle then runs the refresh posted to the main thread. Without both steps the
     * list may not be set when a test reads it.
     */
    static SampleActivity_ launch() {
        BackgroundExecutor.setExecutor(Runnable::run);
        SampleActivity_ activity = Robolectric.buildActivity(SampleActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView.ViewHolder row(SampleActivity_ activity, int position) {
        // Returns null for a position with no bound view holder, so callers only use rows that are
        // laid out.
        return activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsBundledFontsWithAnAdRow() {
        SampleActivity_ activity = launch();
        assertEquals(activity.getString(R.string.main_test), activity.getSupportActionBar().getTitle());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Two bundled fonts plus one ad row, with the ad at position 1 between them.
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        assertTrue(row(activity, 1) instanceof NativeAdViewHolder);
        SampleActivity.MyHolder font = (SampleActivity.MyHolder) row(activity, 2);
        assertEquals("DejaVu Serif Italic", font.font.getText().toString());
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/DejaVuSerif-Italic.ttf"), font.sample.getTypeface());
    }

    @Test
    public void noFontsGivesAnEmptyList() {
        SampleActivity_ activity = launch();
        // Hiding the app's own package removes its bundled fonts from the scan, so a rescan yields
        // no rows at all, not even an ad row.
        activity.getPackageManager().setApplicationHiddenSettingAsUser(activity.getPackageName(), true, null);
        activity.addFonts();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void skipsNumeralsAndPlacesAdsAtEightAndSixteen() throws Exception {
        File pack = File.createTempFile("pack", ".apk");
        // Builds a package file whose assets hold a plain font and a NUMERALS font with matching
        // xml files; every entry holds a font element whose display name is the entry's path.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack))) {
            for (String name : new String[] {"fonts/A.ttf", "fonts/A-NUMERALS.ttf", "xml/A.xml", "xml/A-NUMERALS.xml"}) {
                zip.putNextEntry(new ZipEntry("assets/" + name));
                zip.write(("<font displayname=\"" + name + "\" />").getBytes());
            }
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(pack.getPath());
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Twelve packages share those assets. Expected rows: 12 plain fonts plus the app's own 2
        // give 14 font rows, with the NUMERALS files skipped, and 3 ad rows at positions 1, 8 and
        // 16 bring the total to 17.
        for (int i = 0; i < 12; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.dorvivio.android.font.free.pack" + i;
            packages.installPackage(info);
            ShadowPackageManager.resources.put(info.packageName, new Resources(assets, null, null));
        }
        RecyclerView.Adapter<?> adapter = launch().recyclerView.getAdapter();
        assertEquals(17, adapter.getItemCount());
        for (int i = 0; i < 17; i++) {
            assertEquals(i == 1 || i == 8 || i == 16 ? 2 : 1, adapter.getItemViewType(i));
        }
    }

    @Test
    public void tapWithoutSubscriptionLoadsInterstitialThenOpensPreview() {
        SampleActivity_ activity = launch();
        SampleActivity.MyHolder font = (SampleActivity.MyHolder) row(activity, 0);
        // Without a subscription the tap first shows a dialog and starts nothing; idling lets the
        // interstitial step finish, which closes the dialog and opens the preview with the row's
        // key and name.
        font.card.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(SampleFontActivity_.class.getName(), preview.getComponent().getClassName());
        assertEquals(activity.getPackageName() + "~!~DejaVuSansMono.ttf", preview.getStringExtra("font"));
        assertEquals("DejaVu Sans Mono", preview.getStringExtra("fontName"));

        // A filled interstitial must still end with the preview being opened.
        InterstitialAd.fillNextLoad();
        font.card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tapWhenSubscribedOpensPreviewAtOnce() {
        SampleActivity_ activity = launch();
        // With Subscribed set, the preview starts without idling the looper, so no ad step sits in
        // between.
        activity.getSharedPreferences("APP_PREFS", Activity.MODE_PRIVATE).edit().putBoolean("Subscribed", true).apply();
        ((SampleActivity.MyHolder) row(activity, 0)).card.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void menuOpensMakerSurveyAndPolicy() {
        SampleActivity_ activity = launch();
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.action_privacy));
        shadowOf(activity).clickMenuItem(R.id.action_maker);
        assertEquals(MessageMakerActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_survey);
        assertEquals(SurveyActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_privacy);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse("https://policy.example/PrivacyPolicy.html"), policy.getData());
    }

    @Test
    public void leavingTheListAsksForRatingUntilDontShowAgain() {
        SampleActivity_ activity = launch();
        // Home and back both leave the list: home opens the rating prompt, and once
        // dont_show_again is saved, back opens nothing.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(RateActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity = launch();
        activity.getSharedPreferences("APP_PREFS", Activity.MODE_PRIVATE).edit().putBoolean("dont_show_again", true).apply();
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
