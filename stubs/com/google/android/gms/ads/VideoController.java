// Stand-in for Google Mobile Ads (no ad network here): an ad has no video unless a subclass says so.
package com.google.android.gms.ads;

public class VideoController {
    /**
     * Always false in this stub, unlike the SDK.
     */
    public boolean hasVideoContent() {
        return false;
    }
}
