// Stand-in for Google Mobile Ads (no ad network here): the callbacks an ad reports.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdLoaded() {}
    public void onAdClosed() {}
}
