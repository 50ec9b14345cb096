/*
 * Writes favourites straight into the database, opens the favourites screen through
 * BrowseFragmentsTest.fromMenu and reads its grid. The second test shows the open screen reloading
 * when an Events.Favourite is posted on GlobalBus, switching the no-data text as rows appear and
 * disappear. tearDown closes every activity opened through the shared helpers.
 */
package com.ixmelia.free.hd.movies.online;

import static com.ixmelia.free.hd.movies.online.BrowseFragmentsTest.fromMenu;
import static com.ixmelia.free.hd.movies.online.BrowseFragmentsTest.grid;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.free.hd.movies.online.activity.ContainerActivity;
import com.ixmelia.free.hd.movies.online.dataBase.DatabaseHandler;
import com.ixmelia.free.hd.movies.online.fragment.MovieDetailFragment;
import com.ixmelia.free.hd.movies.online.item.FavouriteMovieItem;
import com.ixmelia.free.hd.movies.online.util.Events;
import com.ixmelia.free.hd.movies.online.util.GlobalBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites screen, opened from MainActivity's menu. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentTest {

    /**
     * Opened on the application context, so it writes to the same tables the favourites screen
     * reads.
     */
    private DatabaseHandler db;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        BrowseFragmentsTest.closeAll();
    }

    @Test
    public void showsStoredFavouritesNewestFirstAndTapOpensDetail() throws Exception {
        // Stored in the order 3, then 17; the grid below lists 17 first, newest first.
        store("3", "Paper Harbours");
        store("17", "Neon Koi");
        ContainerActivity screen = fromMenu(R.id.action_favourite_main);
        RecyclerView grid = grid(screen, R.id.recyclerView_list);
        assertEquals("Neon Koi", name(grid, 0));
        assertEquals("Paper Harbours", name(grid, 1));
        assertEquals(2, grid.getAdapter().getItemCount());

        // Tapping the second tile opens the detail screen for "Paper Harbours", whose id comes
        // back as the action.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView_movie_adapter).performClick();
        ContainerActivity detail = BrowseFragmentsTest.open(shadowOf(screen).getNextStartedActivity());
        Bundle args = detail.getSupportFragmentManager().findFragmentById(R.id.framlayout_main).getArguments();
        assertEquals(MovieDetailFragment.class, detail.getSupportFragmentManager().findFragmentById(R.id.framlayout_main).getClass());
        assertEquals("3", args.getString("action"));
    }

    @Test
    public void withNoneShowsNoDataAndRefreshesOnFavouriteEvent() throws Exception {
        ContainerActivity screen = fromMenu(R.id.action_favourite_main);
        View noData = screen.findViewById(R.id.textView_list);
        // With nothing stored, the no-data text shows.
        assertEquals(View.VISIBLE, noData.getVisibility());

        store("8", "Static Bloom");
        // The message is empty; the post alone makes the still-open screen reload from the
        // database.
        GlobalBus.getBus().post(new Events.Favourite(""));
        // grid waits until the reloaded list has an item.
        RecyclerView grid = grid(screen, R.id.recyclerView_list);
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals("Static Bloom", name(grid, 0));

        // Deleting and posting again brings the no-data text back; it is checked straight after
        // the post with no wait.
        db.deleteFav("8");
        GlobalBus.getBus().post(new Events.Favourite(""));
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    private void store(String id, String name) {
        // The image URL is built from the id; genre, rating and country are the same for every
        // stored movie.
        db.addMovieFav(new FavouriteMovieItem(id, name, "http://127.0.0.1/img/m" + id + ".jpg", "Drama", "", "4.0", "FR"));
    }

    private static String name(RecyclerView grid, int position) {
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.textView_name_movie_adapter)).getText().toString();
    }
}
