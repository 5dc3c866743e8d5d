// Stand-in for Google Mobile Ads (no ad network here): a load reports no fill, unless a test has
// handed it a native ad to serve.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    private static Object served;
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** For tests only: the next load delivers this NativeAppInstallAd or NativeContentAd. */
    public static void serveNext(Object nativeAd) {
        served = nativeAd;
    }

    /**
     * The SDK fetches ads over the network, but this load only delivers a single ad set by
     * serveNext, otherwise it reports no fill.
     */
    public void loadAd(AdRequest request) {
        final Object ad = served;
        served = null;
        AdRequest.report(new Runnable() {
            @Override
            public void run() {
                if (ad instanceof NativeAppInstallAd && builder.installListener != null) {
                    builder.installListener.onAppInstallAdLoaded((NativeAppInstallAd) ad);
                } else if (ad instanceof NativeContentAd && builder.contentListener != null) {
                    builder.contentListener.onContentAdLoaded((NativeContentAd) ad);
                } else if (builder.adListener != null) {
                    builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        private NativeAppInstallAd.OnAppInstallAdLoadedListener installListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;

        /**
         * The context and ad unit ID are ignored in this stub, while the SDK's builder keeps them
         * to request ads.
         */
        public Builder(Context context, String adUnitId) {}

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            installListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
