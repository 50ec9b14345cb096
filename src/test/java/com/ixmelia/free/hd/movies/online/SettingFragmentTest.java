/*
 * Robolectric tests of the settings screen, which MainActivity starts from its options menu: the
 * notification switch follows the stored flag, the share, rate, about and privacy rows start their
 * intents, and the ad-consent row appears only for an EEA default locale, where its choice is
 * stored. openSettings builds a fresh ContainerActivity for each call, so each screen reads the
 * current stored state. Tests that change the default locale get it back in restoreLocale.
 */
package com.ixmelia.free.hd.movies.online;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.ixmelia.free.hd.movies.online.activity.*;
import com.ixmelia.free.hd.movies.online.util.Method;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * This has no scheme, so one value serves both the https link in the shared text and the http
     * store page that Rate falls back to.
     */
    private static final String STORE = "play.google.com/store/apps/details?id=com.ixmelia.free.hd.movies.online";
    /**
     * JUnit makes a new instance for each test, so this is the default locale from before that
     * test changed it.
     */
    private final Locale locale = Locale.getDefault();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // This comes after TestServer.start() so that the activity's requests reach the local
        // server.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private ContainerActivity openSettings() {
        // The options item is handled directly with a menu item that carries only the id, without
        // going through the toolbar menu.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_setting_main));
        return Robolectric.buildActivity(ContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Returns null when the click started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private boolean switchOn() {
        return ((SwitchCompat) openSettings().findViewById(R.id.switch_setting)).isChecked();
    }

    @Test
    public void switchMirrorsStoredNotificationFlag() {
        // With nothing stored, the switch starts on.
        assertTrue(switchOn());
        Method method = new Method(main);
        // commit() writes at once, so the next screen reads false.
        method.pref.edit().putBoolean(method.notification, false).commit();
        assertFalse(switchOn());
    }

    @Test
    public void shareRateAboutAndPrivacyStartTheirIntents() {
        ContainerActivity screen = openSettings();

        Intent send = tap(screen, R.id.textView_shareApp_setting).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains(screen.getString(R.string.Let_me_recommend_you_this_application))
                && shared.contains("https://" + STORE));

        // Where a store app handles market: links, Rate opens it; elsewhere the web store page.
        shadowOf(screen.getApplication()).checkActivities(true);
        // The order matters. In the first pass only the web page resolves, so the market link
        // cannot start and Rate falls back to the web page. In the second pass the market link is
        // registered too, and Rate opens it. Registered intents are kept between passes.
        Uri market = Uri.parse("market://details?id=com.ixmelia.free.hd.movies.online");
        Uri web = Uri.parse("http://" + STORE);
        for (Uri store : new Uri[]{web, market}) {
            shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), new ResolveInfo());
            assertEquals(store, tap(screen, R.id.textView_rateApp_setting).getData());
        }
        // With checking off, the About and Privacy intents start without anything being registered
        // for them.
        shadowOf(screen.getApplication()).checkActivities(false);

        Activity about = Robolectric.buildActivity(AboutUs.class, tap(screen, R.id.textView_aboutUs_setting)).setup().get();
        assertEquals(about.getString(R.string.about_us_text), text(about, R.id.textView_about_us));
        Activity privacy = Robolectric.buildActivity(PrivacyPolice.class, tap(screen, R.id.textView_privacy_policy_setting)).setup().get();
        // The privacy screen shows its text in the same view id as the About screen.
        assertEquals(privacy.getString(R.string.privacy_policy_text), text(privacy, R.id.textView_about_us));
    }

    @Test
    public void consentRowOnlyInEeaWhereTapStoresChoice() {
        Locale.setDefault(Locale.US);
        // The US is outside the EEA, so the consent row is hidden.
        assertEquals(View.GONE, openSettings().findViewById(R.id.id_setting_advertising_container).getVisibility());

        Locale.setDefault(Locale.GERMANY);
        ContainerActivity screen = openSettings();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_setting_advertising_container).getVisibility());
        int label = R.id.id_setting_consent_advertising_type_text_view;
        // With no choice stored, the label reads "not set".
        assertEquals(screen.getString(R.string.id_advertising_preference_type_not_set_txt), text(screen, label));

        screen.findViewById(R.id.lay_consent_advertising_preference).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work the dialog button posted, which updates the label.
        shadowOf(Looper.getMainLooper()).idle();
        String nonPersonalised = screen.getString(R.string.id_advertising_preference_type_non_personalised_txt);
        assertEquals(nonPersonalised, text(screen, label));
        // A new screen shows the same label, so the choice was stored and not only shown.
        assertEquals(nonPersonalised, text(openSettings(), label));

        // Offline the tap opens no dialog.
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Clears the dialog from the earlier tap, so the null check below sees only what this tap
        // opens.
        ShadowDialog.reset();
        screen.findViewById(R.id.lay_consent_advertising_preference).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
