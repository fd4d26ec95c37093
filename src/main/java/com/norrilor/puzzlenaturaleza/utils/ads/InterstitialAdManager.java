/*
 * Keeps one Google Mobile Ads interstitial loaded. The constructor creates the ad and requests its
 * first load. showAd shows the ad when it is ready and otherwise requests another load. The
 * attached InterstitialAdListener passes a close to the optional listener and then loads the next
 * ad. The first getInstance call fixes the context and ad unit, and the arguments of later calls
 * are ignored.
 */
package com.norrilor.puzzlenaturaleza.utils.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Singleton class that manages the interstitial ad
 */
public class InterstitialAdManager implements AdShowable {
    private InterstitialAd interstitialAd;
    private Context context;
    AdCloseListener listener;

    private InterstitialAdManager(Context context, String adUnitId) {
        this.context = context;

        setupAd(adUnitId);
    }

    final void loadAd() {
        // Start loading the ad in the background.
        AdRequest request = new AdRequest.Builder().build();

        if (interstitialAd != null) {
            interstitialAd.loadAd(request);
        }
    }

    private void setupAd(String adUnitId) {
        interstitialAd = new InterstitialAd(this.context);
        interstitialAd.setAdUnitId(adUnitId);
        loadAd();

        interstitialAd.setAdListener(new InterstitialAdListener(this));
    }

    private void showOrLoad() {
        if ((this.interstitialAd != null) && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            // A show request made before loading finishes shows nothing and only starts another
            // load.
            this.loadAd();
        }
    }

    private static InterstitialAdManager instance;

    public static InterstitialAdManager getInstance(Context context, String adUnitId) {
        if (instance == null) {
            instance = new InterstitialAdManager(context, adUnitId);
        }

        return instance;
    }

    @Override
    public void showAd() {
        this.showOrLoad();
    }
}
