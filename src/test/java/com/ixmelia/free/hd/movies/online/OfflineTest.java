/*
 * Checks that, with no active network, every screen that loads data shows the internet_connection
 * alert and ends with no list adapter set. setUp starts TestServer and clears the active network
 * before any activity is built. open resets the dialog shadow, builds ContainerActivity from an
 * intent and checks that the latest dialog is the alert, so each screen's own alert is the one
 * checked. screen builds the same Bundle intents that the home See All and slider taps send.
 */
package com.ixmelia.free.hd.movies.online;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.*;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.free.hd.movies.online.activity.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void eachLoadingScreenShowsAlertAndStaysEmpty() throws Exception {
        List<RecyclerView> lists = new ArrayList<>();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertAlert(main);
        lists.add(main.findViewById(R.id.id_home_recyclerView));

        for (int entry : new int[]{R.id.action_genre_main, R.id.action_year_main, R.id.action_country_main}) {
            main.onOptionsItemSelected(new RoboMenuItem(entry));
            // Each menu entry starts ContainerActivity, and the list id differs by screen type.
            lists.add(open(shadowOf(main).getNextStartedActivity()).findViewById(R.id.recyclerView_language));
        }

        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar_main)).getMenu().findItem(R.id.action_search_main);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("orbit", true);
        lists.add(open(shadowOf(main).getNextStartedActivity()).findViewById(R.id.recyclerView_list));

        // As a home See All and a slider tap start them.
        lists.add(open(screen("Movies", "genre_movies", "Drama")).findViewById(R.id.recyclerView_list));
        // The detail screen has no list; its content layout staying GONE shows that nothing was
        // filled in.
        View detail = open(screen("Detail", "", "1")).findViewById(R.id.linearLayout_md);

        // Time for a request, had one been sent, to be answered.
        long end = System.currentTimeMillis() + 1500;
        // Idles on wall-clock time for 1.5 seconds, long enough for an answer to any request that
        // had been sent.
        TestServer.idleUntil(() -> System.currentTimeMillis() > end);
        // A null adapter means the screen never set one.
        lists.forEach(list -> assertNull(list.getAdapter()));
        assertEquals(View.GONE, detail.getVisibility());
    }

    private static Intent screen(String type, String file, String action) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("file", file);
        data.putString("action", action);
        return new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("data", data);
    }

    private static Activity open(Intent intent) {
        // Reset so getLatestDialog can return only a dialog this screen opened, not one left over
        // from the previous screen.
        ShadowDialog.reset();
        Activity screen = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        assertAlert(screen);
        return screen;
    }

    private static void assertAlert(Activity screen) {
        // android.R.id.message is the alert's message view; if no dialog was shown,
        // getLatestDialog gives null and this line throws.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.internet_connection), message.getText().toString());
    }
}
