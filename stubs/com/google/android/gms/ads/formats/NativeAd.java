// Stand-in for Google Mobile Ads (no ad network here): what every native ad format shares.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class NativeAd {
    public abstract CharSequence getHeadline();
    public abstract CharSequence getBody();
    public abstract CharSequence getCallToAction();
    public abstract List<Image> getImages();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
