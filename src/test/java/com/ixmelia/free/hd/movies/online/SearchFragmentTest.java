/*
 * Robolectric tests of search: the query is typed into MainActivity's toolbar SearchView and
 * submitted, and the screen that starts is opened as a ContainerActivity through the
 * BrowseFragmentsTest helpers. Results come over HTTP from the local server that TestServer
 * starts, so the tests wait on the main looper for those answers before checking the grid, the
 * no-data text or the detail fragment that a tap opens.
 */
package com.ixmelia.free.hd.movies.online;

import static com.ixmelia.free.hd.movies.online.BrowseFragmentsTest.grid;
import static com.ixmelia.free.hd.movies.online.BrowseFragmentsTest.open;
import static com.ixmelia.free.hd.movies.online.BrowseFragmentsTest.tiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.free.hd.movies.online.activity.ContainerActivity;
import com.ixmelia.free.hd.movies.online.activity.MainActivity;
import com.ixmelia.free.hd.movies.online.fragment.MovieDetailFragment;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search screen, opened by submitting a query in MainActivity's search field. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Must run before anything loads the API constants, because they read the server address once.
     * Later calls return at once, since the server is kept in a static field.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        BrowseFragmentsTest.closeAll();
    }

    @Test
    public void showsMoviesWhoseNamesHoldQueryAndTapOpensDetail() throws Exception {
        // "Under the Saltflats" is expected as well, so a match is case-insensitive and may fall
        // anywhere in the name.
        ContainerActivity screen = search("the");
        RecyclerView grid = grid(screen, R.id.recyclerView_list);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        Map<String, View> movies = tiles(grid, R.id.textView_name_movie_adapter);
        // Set equality ignores order. Copying into a TreeSet only makes a failure message list the
        // names sorted.
        assertEquals(Set.of("The Lantern Keeper", "The Quiet Cartographer", "Under the Saltflats", "The Ninth Floor Garden"),
                new TreeSet<>(movies.keySet()));
        assertEquals(View.GONE, screen.findViewById(R.id.textView_list).getVisibility());

        // The tap goes to the tile's image view, not its name text.
        movies.get("Under the Saltflats").findViewById(R.id.imageView_movie_adapter).performClick();
        // The condition is true after the first idle, so this drains the main looper once, letting
        // the fragment change that the click posted take effect.
        TestServer.idleUntil(() -> true);
        Fragment top = screen.getSupportFragmentManager().findFragmentById(R.id.framlayout_main);
        assertTrue(top instanceof MovieDetailFragment);
        assertEquals("Detail", top.getArguments().getString("type"));
        // "11" is the id of "Under the Saltflats" in the search answer; the detail fragment gets
        // it as its "action".
        assertEquals("11", top.getArguments().getString("action"));
    }

    @Test
    public void queryMatchingNothingShowsNoDataText() throws Exception {
        ContainerActivity screen = search("zebra");
        View progress = screen.findViewById(R.id.progressbar_list);
        // A hidden progress bar marks that the answer was handled. If it never hides, idleUntil
        // still returns after 10 s, and the asserts then fail.
        TestServer.idleUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textView_list).getVisibility());
        // With no results, no adapter is set at all, not an empty one.
        assertNull(((RecyclerView) screen.findViewById(R.id.recyclerView_list)).getAdapter());
    }

    private static ContainerActivity search(String query) {
        MainActivity main = BrowseFragmentsTest.main();
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar_main)).getMenu().findItem(R.id.action_search_main);
        // The query is submitted on the expanded action view, as it is after a user opens the
        // search field.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, true);
        // getNextStartedActivity also takes the intent off Robolectric's queue, so each search
        // reads only the activity it started.
        return open(shadowOf(main).getNextStartedActivity());
    }
}
