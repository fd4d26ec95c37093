package com.norrilor.puzzlenaturaleza.utils.ads;

/**
 * Notified when the interstitial ad is closed
 */
public interface AdCloseListener {
    /**
     * Called before the next ad begins loading; the manager's listener field may stay null, and
     * then nothing is notified.
     */
    public void onAdClosed();
}
