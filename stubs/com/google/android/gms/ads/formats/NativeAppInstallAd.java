// Stand-in for Google Mobile Ads (no ad network here): an app-install ad, served only by a test.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public abstract class NativeAppInstallAd extends NativeAd {
    public abstract VideoController getVideoController();
    public abstract Image getIcon();
    public abstract CharSequence getPrice();
    public abstract Double getStarRating();

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
