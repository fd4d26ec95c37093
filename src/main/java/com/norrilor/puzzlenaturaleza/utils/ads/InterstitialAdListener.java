package com.norrilor.puzzlenaturaleza.utils.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Ad event listener. The only event that we will handle is onAdClosed to load the next ad
 */
class InterstitialAdListener  extends AdListener {
     final InterstitialAdManager manager;
     InterstitialAdListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClosed() {
        // The app listener is told first, then the next ad starts loading so a later showAd can
        // find one ready.
        super.onAdClosed();
        if (this.manager.listener != null) this.manager.listener.onAdClosed();
        //use the load on show to load the next one after closing
        this.manager.loadAd();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // A failed load is only logged; the next attempt comes from the next showAd or close.
        Log.e("AdManager","Error:"+errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
