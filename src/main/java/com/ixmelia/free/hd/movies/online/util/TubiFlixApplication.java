package com.ixmelia.free.hd.movies.online.util;

import android.app.Application;

import com.facebook.ads.NativeAd;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * The application object. It reports the device's country and language for API requests and
 * holds the one full-screen ad that may be loaded at a time.
 */
public class TubiFlixApplication extends Application {

    private static TubiFlixApplication mInstance;

    private NativeAd nativeAd;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized TubiFlixApplication getInstance() {
        return mInstance;
    }

    /**
     * The device's country as two upper-case letters, such as "DE", from the default locale. Empty
     * when the locale names no country.
     */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
    }

    /**
     * The device's language as a three-letter ISO 639-2 code, such as "eng". Empty when the
     * locale has none.
     */
    public static String getDeviceLanguageISO3() {
        try {
            return Locale.getDefault().getISO3Language();
        } catch (MissingResourceException e) {
            return "";
        }
    }

    /**
     * Starts loading an ad for the given placement id, replacing any ad loaded before.
     */
    public void LoadFaceBookAds(String id) {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(this, id);
        nativeAd.loadAd();
    }

    /**
     * Returns whether a loaded ad was there to show; each ad is shown once, so a loaded one is
     * released here. The NativeAd stand-in offers nothing to draw and never finishes loading, so
     * in practice this returns false and nothing appears.
     */
    public boolean ShowFullAds() {
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            nativeAd.destroy();
            nativeAd = null;
            return true;
        }
        return false;
    }
}
