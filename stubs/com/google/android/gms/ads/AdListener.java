package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: the ad events the app overrides, doing nothing by
 * default.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
