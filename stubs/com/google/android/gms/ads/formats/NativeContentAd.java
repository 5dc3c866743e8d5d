// Stand-in for Google Mobile Ads (no ad network here): a content ad, served only by a test.
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd extends NativeAd {
    public abstract CharSequence getAdvertiser();
    public abstract Image getLogo();

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
