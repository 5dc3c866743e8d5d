/*
 * Exercises the rating dialog that RateActivity_ shows on start. Each test picks a star count and
 * a button, then checks the toast, whether dont_show_again was saved in APP_PREFS and whether the
 * activity finishes.
 */
package com.dorvivio.android.font.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {

    RateActivity_ activity;

    /**
     * Sets the stars on the dialog's rating bar before the click, then idles the main looper so
     * toasts, new dialogs and started activities are in place for the checks.
     */
    AlertDialog rate(float stars, int button) {
        activity = Robolectric.setupActivity(RateActivity_.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Reads false when the key was never written.
     */
    boolean saved() {
        return activity.getSharedPreferences("APP_PREFS", 0).getBoolean("dont_show_again", false);
    }

    @Test
    public void titleNamesTheApp() {
        rate(0, DialogInterface.BUTTON_NEGATIVE);
        TextView title = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Rate Fonts", title.getText().toString());
    }

    @Test
    public void noStarsAsksAgain() {
        AlertDialog first = rate(0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.rate_toast_stars), ShadowToast.getTextOfLatestToast());
        // Zero stars bring up a fresh dialog instead of finishing, so the user is asked again.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void someStarsThankAndSave() {
        rate(3, DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.rate_toast_stars_thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(saved());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fiveStarsOpenStorePage() {
        // Five stars open the store page for this package as well as saving and finishing; three
        // stars only thank.
        rate(5, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.dorvivio.android.font.free"), store.getData());
        assertTrue(saved());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelFinishesWithoutSaving() {
        // Cancel finishes whatever the stars and saves nothing, so the prompt can come back later.
        rate(4, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(saved());
        assertTrue(activity.isFinishing());
    }
}
