/*
 * Opens MainActivity, picks a menu item and builds the ContainerActivity it started, then reads
 * the tiles of that screen's grid. Tile labels read "name\n(count)", and labels expands a compact
 * "name:count" list into that form so the whole set is compared at once. A genre tap stays on the
 * same screen and pushes a MovieListFragment onto its back stack, while year and country taps
 * start another ContainerActivity whose MovieListFragment arguments are checked. Every controller
 * built goes into the static opened list, which tearDown drains; SearchFragmentTest and
 * FavouriteFragmentTest use the same static helpers.
 */
package com.ixmelia.free.hd.movies.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.free.hd.movies.online.activity.ContainerActivity;
import com.ixmelia.free.hd.movies.online.activity.MainActivity;
import com.ixmelia.free.hd.movies.online.fragment.MovieListFragment;
import com.ixmelia.free.hd.movies.online.util.Constant_Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** Genre, year and country screens, opened from MainActivity's menu. */
@RunWith(RobolectricTestRunner.class)
public class BrowseFragmentsTest {

    /**
     * Static, so it is shared with the other test classes; closeAll has to run after each test or
     * controllers from earlier tests stay alive.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void genreTilesShowCountsAndTapAddsGenreListOnTop() throws Exception {
        ContainerActivity screen = fromMenu(R.id.action_genre_main);
        Map<String, View> tiles = tiles(grid(screen, R.id.recyclerView_language), R.id.textView_genres_adapter);
        // A TreeSet on both sides makes the comparison ignore the order the grid shows tiles in.
        assertEquals(labels("Action:4,Adventure:4,Comedy:3,Crime:3,Drama:6,Family:3,Horror:2,Mystery:3,Romance:3,Sci-Fi:4,Thriller:3"),
                new TreeSet<>(tiles.keySet()));

        // The click goes to the image inside the tile, looked up by its label "Sci-Fi\n(4)".
        tiles.get("Sci-Fi\n(4)").findViewById(R.id.imageView_genres_adapter).performClick();
        // A condition that is true at once just lets queued work run, such as the fragment
        // transaction the tap starts.
        TestServer.idleUntil(() -> true);
        Fragment top = screen.getSupportFragmentManager().findFragmentById(R.id.framlayout_main);
        assertTrue(top instanceof MovieListFragment);
        assertArgs(top.getArguments(), "Sci-Fi", Constant_Api.GENRE_DETAIL, "Sci-Fi");
        // Exactly one back-stack entry and no started activity show the list was added inside this
        // screen.
        assertEquals(1, screen.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void yearTilesShowCountsAndTapOpensThatYearsList() throws Exception {
        ContainerActivity screen = fromMenu(R.id.action_year_main);
        Map<String, View> tiles = tiles(grid(screen, R.id.recyclerView_language), R.id.textView_language_adapter);
        assertEquals(labels("2015:1,2016:1,2017:2,2018:2,2019:2,2020:3,2021:2,2022:3,2023:2,2024:2"),
                new TreeSet<>(tiles.keySet()));

        // Here the tile view itself takes the click, not an image inside it.
        tiles.get("2020\n(3)").performClick();
        assertArgs(startedList(screen), "2020", Constant_Api.YEAR_DETAIL, "2020");
    }

    @Test
    public void countryTilesShowCountsAndTapOpensThatCountrysList() throws Exception {
        ContainerActivity screen = fromMenu(R.id.action_country_main);
        Map<String, View> tiles = tiles(grid(screen, R.id.recyclerView_language), R.id.textView_language_adapter);
        assertEquals(labels("Australia:2,Canada:1,France:2,Germany:1,India:1,Ireland:1,Italy:1,Japan:2,Norway:1,"
                + "South Korea:2,United Kingdom:2,United States:4"), new TreeSet<>(tiles.keySet()));

        tiles.get("Japan\n(2)").performClick();
        // The title is the country's name but the action is its code, "JP" for "Japan".
        assertArgs(startedList(screen), "Japan", Constant_Api.COUNTRY_DETAIL, "JP");
    }

    /**
     * Each "name:count" entry becomes one label, so "Action:4" gives "Action\n(4)"; a repeated
     * entry collapses into one.
     */
    private static TreeSet<String> labels(String namesAndCounts) {
        TreeSet<String> labels = new TreeSet<>();
        for (String entry : namesAndCounts.split(",")) {
            String[] parts = entry.split(":");
            labels.add(parts[0] + "\n(" + parts[1] + ")");
        }
        return labels;
    }

    private static void assertArgs(Bundle args, String title, String file, String action) {
        // Every list opened from these screens has type "Movies"; only title, file and action
        // vary.
        assertEquals("Movies", args.getString("type"));
        assertEquals(title, args.getString("title"));
        assertEquals(file, args.getString("file"));
        assertEquals(action, args.getString("action"));
    }

    /** The ContainerActivity that the tap started must show a MovieListFragment; gives its arguments. */
    private static Bundle startedList(Activity from) {
        // getNextStartedActivity gives null when the tap started nothing, so open then fails
        // instead of returning a screen.
        Fragment list = open(shadowOf(from).getNextStartedActivity())
                .getSupportFragmentManager().findFragmentById(R.id.framlayout_main);
        assertTrue(list instanceof MovieListFragment);
        return list.getArguments();
    }

    // Helpers shared with SearchFragmentTest and FavouriteFragmentTest.

    static MainActivity main() {
        // setup takes the activity to resumed; it is recorded so closeAll can tear it down.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    static ContainerActivity fromMenu(int menuId) {
        MainActivity main = main();
        // A RoboMenuItem carries only the id, which is all MainActivity's menu handling is given
        // here.
        main.onOptionsItemSelected(new RoboMenuItem(menuId));
        return open(shadowOf(main).getNextStartedActivity());
    }

    static ContainerActivity open(Intent intent) {
        // Fails before building anything if the menu started some other activity.
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Runs each controller down from resumed through pause, stop and destroy, the same
            // order as the real lifecycle.
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Waits for the list's items and lays them all out. */
    static RecyclerView grid(Activity activity, int id) throws InterruptedException {
        RecyclerView grid = activity.findViewById(id);
        // Waits for the adapter and at least one item, since the grid fills only after its data
        // arrives.
        TestServer.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // A 20000 px height lets every tile get a holder, which tiles needs because it reads every
        // position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        return grid;
    }

    /** Each item's view, under the text of its TextView textId. */
    static Map<String, View> tiles(RecyclerView grid, int textId) {
        Map<String, View> tiles = new HashMap<>();
        // A position without a holder throws here; two items with the same text keep only the
        // later view.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            tiles.put(((TextView) item.findViewById(textId)).getText().toString(), item);
        }
        return tiles;
    }
}
