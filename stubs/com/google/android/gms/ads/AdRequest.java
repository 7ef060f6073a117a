// Stand-in for Google Mobile Ads' AdRequest (not served here): a request that never fills.
package com.google.android.gms.ads;

public class AdRequest {

    public AdRequest(Builder builder) {
    }

    // Stand-in for AdRequest.Builder.
    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
