// Stand-in for Google Mobile Ads (no ad network here): a load reports no fill, unless a test has
// filled the next one; showing a loaded ad reports it closed, as nothing can be displayed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private static boolean fillNext;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    /** For tests only: the next load of any interstitial reports onAdLoaded. */
    public static void fillNextLoad() {
        fillNext = true;
    }

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean fill = fillNext;
        fillNext = false;
        AdRequest.report(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (fill) listener.onAdLoaded();
                else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * The SDK displays the ad and reports closed only after the user dismisses it, but this stub
     * reports onAdClosed at once.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onAdClosed();
    }
}
