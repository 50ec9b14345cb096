package com.ixmelia.free.hd.movies.online.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.ixmelia.free.hd.movies.online.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the advertising consent of users in the European Economic Area. The choice is stored in
 * SharedPreferences as 1 (non-personalised ads), 2 (personalised ads) or 3 (not set).
 */
public class EEAConsentHelper {

    private static final int AD_TYPE_NON_PERSONALISED = 1;
    private static final int AD_TYPE_PERSONALISED = 2;
    private static final int AD_TYPE_NOT_SET = 3;

    private static final String PREF_NAME = "eea_consent";
    private static final String KEY_AD_TYPE = "consent_ad_type";

    // The EU member states, Iceland, Liechtenstein and Norway, as ISO 3166-1 alpha-2 codes.
    private static final Set<String> EEA_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO"));

    private static EEAConsentHelper instance;

    private EEAConsentHelper() {
    }

    public static synchronized EEAConsentHelper getInstance() {
        if (instance == null) {
            instance = new EEAConsentHelper();
        }
        return instance;
    }

    /**
     * Whether the device's country, from TubiFlixApplication.getCountryCode(), is in the EEA.
     */
    public boolean isUserFromEEALocation(Context context) {
        return EEA_COUNTRIES.contains(TubiFlixApplication.getCountryCode());
    }

    /**
     * 1 non-personalised, 2 personalised, 3 when no choice has been stored.
     */
    public int getEEAConsentAdType(Context context) {
        return getPreferences(context).getInt(KEY_AD_TYPE, AD_TYPE_NOT_SET);
    }

    public boolean isUserConsentTaken(Context context) {
        return getEEAConsentAdType(context) != AD_TYPE_NOT_SET;
    }

    /**
     * Asks the user to pick personalised or non-personalised ads, stores the choice and then calls
     * onConsentComplete. The dialog cannot be dismissed without a choice. If the activity is
     * already finishing, no dialog is shown and onConsentError is called instead.
     */
    public void showEEAConsentForm(final Activity activity, final OnEEAConsentListener listener) {
        listener.onConsentStart();

        if (activity == null || activity.isFinishing()) {
            listener.onConsentError("The consent form cannot be shown now.");
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle(R.string.eea_consent_title)
                .setMessage(R.string.eea_consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.id_advertising_preference_type_personalised_txt, (dialog, which) -> {
                    setEEAConsentAdType(activity, AD_TYPE_PERSONALISED);
                    listener.onConsentComplete();
                })
                .setNegativeButton(R.string.id_advertising_preference_type_non_personalised_txt, (dialog, which) -> {
                    setEEAConsentAdType(activity, AD_TYPE_NON_PERSONALISED);
                    listener.onConsentComplete();
                })
                .show();
    }

    private void setEEAConsentAdType(Context context, int adType) {
        getPreferences(context).edit().putInt(KEY_AD_TYPE, adType).apply();
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public interface OnEEAConsentListener {
        void onConsentStart();

        void onConsentComplete();

        void onConsentError(String error);
    }
}
