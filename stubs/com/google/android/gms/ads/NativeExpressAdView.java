// Stand-in for Google Mobile Ads (no ad network here): an empty view that nothing ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing in this stub, while the SDK's view loads and shows an ad.
     */
    public void loadAd(AdRequest request) {}
}
