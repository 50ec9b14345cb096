package com.ixmelia.free.hd.movies.online.interFace;

/**
 * Callback that receives the type, title, file and action of a chosen item. YearFragment
 * implements it to open ContainerActivity.
 */
public interface InterstitialAdView {
    void position(String getType, String getTitle, String getFile, String getAction);
}
