// Stand-in for AdRequest (com.google.android.gms:play-services-ads, ad service, not served): carries nothing; there is
// no ad server.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        /**
         * Ignored; the library keeps it as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
