/*
 * Builds the settings screen: it shows the saved notification flag on a switch and wires rows for
 * sharing, rating, the about and privacy screens and the ad consent preference. The advertising
 * block is shown only when EEAConsentHelper reports an EEA user, and loadCensentAdType then fills
 * its label from the stored consent code. Tapping the consent row runs changeUserAdConsent, which
 * opens the consent form and calls loadCensentAdType again on completion so the label matches the
 * new choice.
 */
package com.ixmelia.free.hd.movies.online.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.activity.AboutUs;
import com.ixmelia.free.hd.movies.online.activity.ContainerActivity;
import com.ixmelia.free.hd.movies.online.activity.PrivacyPolice;
import com.ixmelia.free.hd.movies.online.util.EEAConsentHelper;
import com.ixmelia.free.hd.movies.online.util.Method;

public class SettingFragment extends Fragment {

    private Method method;
    /**
     * Label for the current consent ad type; loadCensentAdType writes to it both at startup and
     * after the consent form completes.
     */
    private TextView textView_adsSetting;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.setting_fragment, container, false);
        // ContainerActivity.toolbar is a static field, so the title set here stays until other
        // code changes it.
        ContainerActivity.toolbar.setTitle(getResources().getString(R.string.setting));

        method = new Method(getActivity());

        SwitchCompat switchSetting = rootView.findViewById(R.id.switch_setting);

        TextView textView_shareApp_setting = rootView.findViewById(R.id.textView_shareApp_setting);
        TextView textView_rateApp_setting = rootView.findViewById(R.id.textView_rateApp_setting);
        TextView textView_privacy_policy_setting = rootView.findViewById(R.id.textView_privacy_policy_setting);
        TextView textView_aboutUs_setting = rootView.findViewById(R.id.textView_aboutUs_setting);
        textView_adsSetting = rootView.findViewById(R.id.id_setting_consent_advertising_type_text_view);

        // The preference is read with true as the fallback, so when no value is stored under that
        // key the switch shows on; only a stored false turns it off.
        if (method.pref.getBoolean(method.notification, true)) {
            switchSetting.setChecked(true);
        } else {
            switchSetting.setChecked(false);
        }

        // Outside the EEA the container is hidden and loadCensentAdType is never called, so the
        // label keeps its layout text.
        if (EEAConsentHelper.getInstance().isUserFromEEALocation(getActivity())) {
            rootView.findViewById(R.id.id_setting_advertising_container).setVisibility(View.VISIBLE);
            loadCensentAdType();

        } else {
            rootView.findViewById(R.id.id_setting_advertising_container).setVisibility(View.GONE);
        }


        textView_shareApp_setting.setOnClickListener(v -> shareApp());

        textView_rateApp_setting.setOnClickListener(v -> rateApp());

        textView_aboutUs_setting.setOnClickListener(v -> startActivity(new Intent(getActivity(), AboutUs.class)));

        textView_privacy_policy_setting.setOnClickListener(v -> startActivity(new Intent(getActivity(), PrivacyPolice.class)));

        rootView.findViewById(R.id.lay_consent_advertising_preference).setOnClickListener(view -> changeUserAdConsent());


        return rootView;
    }

    private void rateApp() {

        final Uri uri = Uri.parse("market://details?id=" + getActivity().getApplication().getPackageName());

        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store page as its own document task, apart from this app's back
        // stack, and keep it out of history once left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        try {
            startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            // When no app handles the market scheme, the same page is opened by package id as a
            // web link in whatever handles http.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getApplication().getPackageName())));
        }
    }

    private void shareApp() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            // The shared text is a newline, the localized recommendation, a blank line, then the
            // store web link for this package.
            String sAux = "\n" + getResources().getString(R.string.Let_me_recommend_you_this_application) + "\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + getActivity().getApplication().getPackageName();
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }

    //Load current censent ad type (NON PERSONALISED , PERSONALISED OR NOT SET)
    private void loadCensentAdType() {

        // Codes 1, 2 and 3 map to the non-personalised, personalised and not-set labels; any other
        // value matches no case and leaves the text unchanged.
        int adType = EEAConsentHelper.getInstance().getEEAConsentAdType(getContext());

        switch (adType) {
            case 1:
                textView_adsSetting.setText(R.string.id_advertising_preference_type_non_personalised_txt);
                break;
            case 2:
                textView_adsSetting.setText(R.string.id_advertising_preference_type_personalised_txt);
                break;
            case 3:
                textView_adsSetting.setText(R.string.id_advertising_preference_type_not_set_txt);
                break;
        }
    }

    //Dialog to change user censent ad type
    private void changeUserAdConsent() {

        // The tap can arrive while the fragment is detaching, when getActivity may be null for the
        // helpers below.
        if (!isAdded()) {
            return;
        }

        Method method = new Method(getActivity());
        if (!method.isNetworkAvailable()) {
            return;
        }

        EEAConsentHelper.getInstance().showEEAConsentForm(getActivity(), new EEAConsentHelper.OnEEAConsentListener() {
            @Override
            public void onConsentStart() {
                if (!isAdded()) {
                }
            }

            @Override
            public void onConsentComplete() {
                // The form can finish after the fragment has left its activity, so the label is
                // refreshed only while it is still added.
                if (isAdded()) {
                    loadCensentAdType();
                }
            }

            @Override
            public void onConsentError(String error) {
                if (isAdded()) {

                    boolean isConsentTaken = EEAConsentHelper.getInstance().isUserConsentTaken(getActivity());

                    // The error toast shows only for an EEA user who still has no consent stored;
                    // in every other case the failure gives no message.
                    if (!isConsentTaken && EEAConsentHelper.getInstance().isUserFromEEALocation(getActivity()))

                    {
                        Toast.makeText(getActivity(), R.string.id_consent_error_loading_dialog_msg,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }
}
