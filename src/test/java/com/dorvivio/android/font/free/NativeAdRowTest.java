/*
 * Checks how the ad row at position 1 of the font list is filled for each native ad kind. A
 * content ad shows only the content container and an app install ad only the install container,
 * with price, stars, logo and media hidden when the ad gives nothing usable. AdLoader.serveNext
 * queues the ad the next load returns; with nothing queued, the load fails and a toast reports its
 * code.
 */
package com.dorvivio.android.font.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NativeAdRowTest {

    /**
     * A solid colour drawable, enough to give the icon and image views something to show.
     */
    static final NativeAd.Image IMAGE = new NativeAd.Image() {
        @Override public Drawable getDrawable() { return new ColorDrawable(0xFF00FF00); }
    };

    /**
     * Price and star rating vary per test; everything else is fixed, so only those rules change
     * the row.
     */
    static NativeAppInstallAd installAd(final String price, final Double stars) {
        return new NativeAppInstallAd() {
            @Override public VideoController getVideoController() { return new VideoController(); }
            @Override public NativeAd.Image getIcon() { return IMAGE; }
            @Override public CharSequence getPrice() { return price; }
            @Override public Double getStarRating() { return stars; }
            @Override public CharSequence getHeadline() { return "Install me"; }
            @Override public CharSequence getBody() { return "Body"; }
            @Override public CharSequence getCallToAction() { return "Install"; }
            @Override public List<NativeAd.Image> getImages() { return Collections.singletonList(IMAGE); }
        };
    }

    View adRow(SampleActivity_ activity) {
        // Position 1 is the ad slot in the list built from the bundled fonts.
        return FontListTest.row(activity, 1).itemView;
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void contentAdFillsContentContainer() {
        AdLoader.serveNext(new NativeContentAd() {
            @Override public CharSequence getAdvertiser() { return "Advertiser"; }
            @Override public NativeAd.Image getLogo() { return null; }
            @Override public CharSequence getHeadline() { return "Headline"; }
            @Override public CharSequence getBody() { return "Body"; }
            @Override public CharSequence getCallToAction() { return "Go"; }
            @Override public List<NativeAd.Image> getImages() { return Collections.singletonList(IMAGE); }
        });
        View row = adRow(FontListTest.launch());
        assertEquals(View.GONE, row.findViewById(R.id.install_layout).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.content_layout).getVisibility());
        assertEquals("Headline", text(row, R.id.contentad_headline));
        assertEquals("Advertiser", text(row, R.id.contentad_advertiser));
        assertEquals("Go", text(row, R.id.contentad_call_to_action));
        // A null logo leaves the logo view INVISIBLE, so it keeps its space in the row.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.contentad_logo).getVisibility());
    }

    @Test
    public void appInstallAdFillsInstallContainerWithPriceAndStarsRules() {
        AdLoader.serveNext(installAd(null, 0.0));
        SampleActivity_ activity = FontListTest.launch();
        View row = adRow(activity);
        assertEquals(View.VISIBLE, row.findViewById(R.id.install_layout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.content_layout).getVisibility());
        assertEquals("Install me", text(row, R.id.appinstall_headline));
        // A null price and zero stars both hide their views as INVISIBLE, while with this stub's
        // video controller the media view is GONE.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.appinstall_price).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.appinstall_stars).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.appinstall_media).getVisibility());

        AdLoader.serveNext(installAd("$1", 4.0));
        // Rebinding row 1 picks up the newly queued ad; idling lets the load complete before the
        // row is read again.
        activity.recyclerView.getAdapter().notifyItemChanged(1);
        shadowOf(Looper.getMainLooper()).idle();
        row = adRow(activity);
        assertEquals("$1", text(row, R.id.appinstall_price));
        // Four stars show as a rating of 4 and make the bar visible, unlike the 0.0 case above.
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.appinstall_stars)).getRating(), 0f);
        assertEquals(View.VISIBLE, row.findViewById(R.id.appinstall_stars).getVisibility());
    }

    @Test
    public void failedLoadToastsItsCode() {
        FontListTest.launch();
        // With no ad queued, the test expects the failure toast to carry code 3.
        assertEquals("Failed to load native ad: 3", ShadowToast.getTextOfLatestToast());
    }
}
