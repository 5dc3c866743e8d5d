// Stand-in for Google Mobile Ads (no ad network here): a request carries nothing to a network.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Reports on the main thread after the load call has returned, as the real SDK does. */
    static void report(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static class Builder {
        /**
         * The device ID is dropped in this stub, while the SDK's builder records it in the
         * request.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
