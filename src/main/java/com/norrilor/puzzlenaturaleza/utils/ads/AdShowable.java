package com.norrilor.puzzlenaturaleza.utils.ads;

/**
 * Interface that must implement ad management classes
 */
public interface AdShowable {
    /**
     * Implementations decide whether an ad shows at once or is only requested.
     */
    void showAd();
}
