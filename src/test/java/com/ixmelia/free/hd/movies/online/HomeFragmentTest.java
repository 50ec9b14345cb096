/*
 * Launches MainActivity against TestServer and checks the home screen: the self-advancing slider,
 * five sections of medium and small rows, and the ContainerActivity screen and arguments each tap
 * starts. Other tests point Constant_Api.HOME_API at a closed port or at a fixed answer to reach
 * the no-data state, and remove the network to show that no request goes out. HOME_API is a static
 * field shared by all tests, so setUp saves it and tearDown restores it. assertOpens reads the
 * next started intent from main, so main has to hold the activity the click happened in.
 */
package com.ixmelia.free.hd.movies.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ornolfr.ratingview.RatingView;
import com.ixmelia.free.hd.movies.online.activity.ContainerActivity;
import com.ixmelia.free.hd.movies.online.activity.MainActivity;
import com.ixmelia.free.hd.movies.online.fragment.CountryFragment;
import com.ixmelia.free.hd.movies.online.fragment.GenreFragment;
import com.ixmelia.free.hd.movies.online.fragment.MovieDetailFragment;
import com.ixmelia.free.hd.movies.online.fragment.MovieListFragment;
import com.ixmelia.free.hd.movies.online.fragment.YearFragment;
import com.ixmelia.free.hd.movies.online.util.Constant_Api;
import com.ixmelia.free.hd.movies.online.util.EnchantedViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.Set;

/** Expected values come from stubs/server/catalogue.tsv. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The HOME_API value from before the test, put back in tearDown.
     */
    private String homeApi;
    /**
     * Set by each test that builds MainActivity; assertOpens reads started intents from it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        homeApi = Constant_Api.HOME_API;
    }

    @After
    public void tearDown() {
        Constant_Api.HOME_API = homeApi;
    }

    @Test
    public void homeShowsSliderAndSectionsAndEachTapOpensItsScreen() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sections = main.findViewById(R.id.id_home_recyclerView);
        EnchantedViewPager slider = main.findViewById(R.id.viewPager_home_fragment);
        TestServer.idleUntil(() -> sections.getAdapter() != null);
        // The 20000 px height gives all five sections holders, so every row can be read.
        layOut(sections);

        // The slider: the 4K movies, newest first; it moves on by itself and wraps after the last.
        assertEquals(5, slider.getAdapter().getCount());
        TestServer.idleUntil(() -> true); // runs the ticks queued while laying out
        // Read after the queued ticks ran, so the next change comes from one further tick.
        int at = slider.getCurrentItem();
        TestServer.idleUntil(() -> slider.getCurrentItem() != at);
        // One tick moves one page on, modulo the five pages; from page 2 it goes to 3.
        assertEquals((at + 1) % 5, slider.getCurrentItem());
        // Jumping to the last page without animation checks the wrap: the next tick goes to page
        // 0, not 5.
        slider.setCurrentItem(4, false);
        TestServer.idleUntil(() -> slider.getCurrentItem() != 4);
        assertEquals(0, slider.getCurrentItem());
        // page only finds pages the ViewPager has created as child views.
        click(page(slider, "Copper Sky Rebellion"));
        // The slider tap opens the detail screen with the movie's id, "13", as the action.
        assertOpens(MovieDetailFragment.class, "Details", "Copper Sky Rebellion", "movie_detail", "13");

        // Medium rows: newest and best rated movies, each card with name, genre and rating.
        assertEquals(5, sections.getAdapter().getItemCount());
        View latest = row(sections, 0);
        assertEquals("Latest Movies", heading(latest).getText().toString());
        assertEquals(View.VISIBLE, heading(latest).getVisibility());
        View card = item(latest, 0);
        assertEquals("A Map of Small Kindnesses", text(card, R.id.textView_name_home_movie_adapter));
        assertEquals("Romance, Family", text(card, R.id.textView_lag_home_movie_adapter));
        // The rating shows both as text "(4.8/5)" and on the RatingView as 4.8, within 0.01.
        assertEquals("(4.8/5)", text(card, R.id.textView_rating_home_movie_adapter));
        assertEquals(4.8f, ((RatingView) card.findViewById(R.id.ratingBar_home_movie_adapter)).getRating(), 0.01f);
        // Nine movies are bound to the row's adapter, more than the cards laid out side by side.
        assertEquals(9, inner(latest).getAdapter().getItemCount());
        assertEquals("The Quiet Cartographer", text(item(row(sections, 1), 1), R.id.textView_name_home_movie_adapter));

        // The card's image opens the movie's details; the row's See All button opens the whole
        // list, with file "latest_movies" and action "latest".
        click(card.findViewById(R.id.imageView_home_movie_adapter));
        assertOpens(MovieDetailFragment.class, "Details", "A Map of Small Kindnesses", "movie_detail", "18");
        click(latest.findViewById(R.id.button));
        assertOpens(MovieListFragment.class, "Movies", "Latest Movies", "latest_movies", "latest");

        // Small rows: genres, years and countries; a tile opens its list, See All its screen.
        Object[][] small = {
                {"Genres", 11, "Action", "genre_movies", "Action", "genre", GenreFragment.class},
                {"Years", 10, "2024", "year_movies", "2024", "year", YearFragment.class},
                {"Countries", 12, "Australia", "country_movies", "AU", "country", CountryFragment.class}};
        for (int i = 0; i < small.length; i++) {
            Object[] s = small[i];
            // Small rows follow the two medium rows, at positions 2, 3 and 4.
            View row = row(sections, 2 + i);
            assertEquals(s[0], heading(row).getText().toString());
            assertEquals(s[1], inner(row).getAdapter().getItemCount());
            View tile = item(row, 0);
            assertEquals(s[2], text(tile, R.id.textView_home_lag_adapter));
            click(tile.findViewById(R.id.cardView_home_lag_adapter));
            assertOpens(MovieListFragment.class, "Movies", (String) s[2], (String) s[3], (String) s[4]);
            click(row.findViewById(R.id.button));
            // See All starts a "browse" screen whose type and action are both the row's kind, such
            // as "genre".
            assertOpens((Class<?>) s[6], (String) s[5], (String) s[0], "browse", (String) s[5]);
        }
    }

    @Test
    public void serverDownOrUnsuccessfulAnswerShowsNoDataText() throws Exception {
        String down;
        // Port 0 picks a free port; closing the socket at the end of the block leaves a port
        // nothing listens on, so the request is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            down = "http://127.0.0.1:" + closed.getLocalPort() + "/home";
        }
        // Two failures: a refused connection, and a reply from TestServer.answering with success
        // 0.
        for (String api : new String[]{down, TestServer.answering("{\"success\":0}")}) {
            Constant_Api.HOME_API = api;
            // A fresh activity per case, since the request is sent while it starts.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View noData = main.findViewById(R.id.textView_home_fragment);
            TestServer.idleUntil(() -> noData.getVisibility() == View.VISIBLE);

            assertEquals(View.VISIBLE, noData.getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.progressbar_home_fragment).getVisibility());
            // No adapter is set when the load fails.
            assertNull(((RecyclerView) main.findViewById(R.id.id_home_recyclerView)).getAdapter());
        }
    }

    @Test
    public void leavingHomeStopsTheSliderTimer() throws Exception {
        // Threads that existed before are remembered, so the timer is found as the one new thread.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        EnchantedViewPager slider = home.get().findViewById(R.id.viewPager_home_fragment);
        TestServer.idleUntil(() -> slider.getAdapter() != null);
        // java.util.Timer names its thread "Timer-" plus a number; get throws if the home screen
        // started none.
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).findFirst().get();

        // After destroy the timer thread has up to 2000 ms to end; still being alive means the
        // timer was never cancelled.
        home.pause().stop().destroy();
        timer.join(2000);
        assertFalse(timer.isAlive());
    }

    @Test
    public void noNetworkShowsAlertAndSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Method.isNetworkAvailable returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The listener is bound but never accepts, so any request to it would show up as a pending
        // connection.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Constant_Api.HOME_API = "http://127.0.0.1:" + listener.getLocalPort() + "/home";
            main = Robolectric.buildActivity(MainActivity.class).setup().get();

            // The alert's message view holds the no-connection text.
            TextView alert = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(main.getString(R.string.internet_connection), alert.getText().toString());
            assertEquals(View.GONE, main.findViewById(R.id.progressbar_home_fragment).getVisibility());
            // accept waiting 500 ms and timing out shows that no connection was made in that time.
            listener.setSoTimeout(500);
            assertThrows(SocketTimeoutException.class, listener::accept);
        }
    }

    /**
     * Same 20000 px height as in grid, so every row gets a holder.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    private static View row(RecyclerView sections, int i) {
        return sections.findViewHolderForAdapterPosition(i).itemView;
    }

    private static RecyclerView inner(View row) {
        return row.findViewById(R.id.recyclerView);
    }

    private static TextView heading(View row) {
        return row.findViewById(R.id.id_movies_heading_tv);
    }

    private static View item(View row, int i) {
        // The row's inner list must have bound position i, or this throws.
        return inner(row).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View page(ViewGroup slider, String name) {
        for (int i = 0; i < slider.getChildCount(); i++) {
            if (name.equals(text(slider.getChildAt(i), R.id.textView_slider_adapter))) {
                return slider.getChildAt(i);
            }
        }
        // Fails naming the page, rather than returning null to a later click.
        throw new AssertionError("no slider page " + name);
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a view with none fails
        // here.
        assertTrue(view.performClick());
    }

    private void assertOpens(Class<?> screen, String type, String title, String file, String action) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive starts.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        Bundle data = intent.getBundleExtra("data");
        assertEquals(type, data.getString("type"));
        assertEquals(title, data.getString("title"));
        assertEquals(file, data.getString("file"));
        assertEquals(action, data.getString("action"));
        // The screen is built from the intent to see which fragment it shows, then torn down
        // before the class check, so it closes even when that check fails.
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.framlayout_main);
        controller.pause().stop().destroy();
        assertTrue(screen.getSimpleName(), screen.isInstance(fragment));
    }
}
