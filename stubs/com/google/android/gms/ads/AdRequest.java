package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request: no ad network is reached here, so a request carries
 * nothing.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
