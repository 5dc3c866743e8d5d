/*
 * Covers the three simple screens: the preview built through its intent builder, the message
 * maker's empty and typed sends, and the survey's web view load.
 */
package com.dorvivio.android.font.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void previewShowsFontNameAndLoadsTheFont() {
        // The key names this app's own package, so the typeface comes from the app's assets and
        // can be compared with one loaded directly.
        Intent intent = SampleFontActivity_.intent(RuntimeEnvironment.getApplication())
                .font("com.dorvivio.android.font.free~!~DejaVuSansMono.ttf").fontName("DejaVu Sans Mono").get();
        SampleFontActivity_ activity = Robolectric.buildActivity(SampleFontActivity_.class, intent).setup().get();
        assertEquals("DejaVu Sans Mono", activity.getSupportActionBar().getTitle());
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/DejaVuSansMono.ttf"), activity.sample.getTypeface());
        // Home goes through onSupportNavigateUp to onBackPressed, which finishes the preview.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageMakerSharesTypedMessageOnly() {
        MessageMakerActivity_ activity = Robolectric.setupActivity(MessageMakerActivity_.class);
        activity.findViewById(R.id.send).performClick();
        // An empty message only shows a toast; nothing is started.
        assertEquals(activity.getString(R.string.maker_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.message)).setText("Hello");
        activity.findViewById(R.id.send).performClick();
        // The send is wrapped in a chooser, so the SEND intent is read from the chooser's
        // EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void surveyLoadsSurveyPage() {
        SurveyActivity_ activity = Robolectric.setupActivity(SurveyActivity_.class);
        WebView web = activity.findViewById(R.id.webView);
        // The shadow records the last URL the web view was asked to load.
        assertEquals("https://policy.example/Survey.html", shadowOf(web).getLastLoadedUrl());
    }
}
