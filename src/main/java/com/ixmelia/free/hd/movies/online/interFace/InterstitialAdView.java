/*
 * Single-method callback receiving type, title, file and action strings.
 */
package com.ixmelia.free.hd.movies.online.interFace;

public interface InterstitialAdView {
    void position(String type, String title, String file, String action);
}
