/*
 * Stand-in for outside code that no registry serves. Here it is the native ad that the
 * application asks for and the detail screen destroys; it never loads one (there is never a fill),
 * so isAdLoaded() stays false.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd {

    public NativeAd(Context context, String placementId) {
    }

    /** Does nothing: no ad is ever filled. */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void destroy() {
    }
}
