// Stand-in for Google Mobile Ads (no ad network here): the frame a video ad would play in.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
