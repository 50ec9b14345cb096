/*
 * Robolectric tests of the paged movie grid that ContainerActivity shows for a "Movies" Bundle,
 * run against TestServer. open builds the container with the Bundle that a See All or a genre tile
 * sends, then waits for the list's adapter to be set; name scrolls a position into view and reads
 * its title. scrollToEndAndLoad scrolls past the end, advances the main looper one second, then
 * waits for the expected item count, matching the delayed page load. The activity controller is
 * kept so that a test can destroy the screen during that delay.
 */
package com.ixmelia.free.hd.movies.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.free.hd.movies.online.activity.ContainerActivity;
import com.ixmelia.free.hd.movies.online.fragment.MovieDetailFragment;
import com.ixmelia.free.hd.movies.online.util.Constant_Api;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MovieListFragmentTest {

    /**
     * Kept so the offline test can destroy the activity during the load delay.
     */
    private ActivityController<ContainerActivity> controller;
    private ContainerActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** The intent that a home row's See All (or a genre tile) starts. */
    private void open(String title, String file, String action) throws Exception {
        Bundle data = new Bundle();
        data.putString("type", "Movies");
        data.putString("title", title);
        data.putString("file", file);
        data.putString("action", action);
        Intent intent = new Intent().setClassName("com.ixmelia.free.hd.movies.online", ContainerActivity.class.getName())
                .putExtra("data", data);
        controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerView_list);
        // The adapter is set only once the first page has arrived, so its presence marks the first
        // answer.
        TestServer.idleUntil(() -> list.getAdapter() != null);
    }

    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String name(int position) {
        list.scrollToPosition(position);
        layout();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.textView_name_movie_adapter)).getText().toString();
    }

    /** Scrolls to the end as a user does, then waits out the one-second delay and the answer. */
    private void scrollToEndAndLoad(int expectedCount) throws Exception {
        layout();
        // 100,000 pixels is far past any content, so the last row comes into view as it would
        // after a long fling.
        list.scrollBy(0, 100_000);
        // This one-second idle releases the delayed load; before it, the next page has not been
        // requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Runs until the item count, which includes the footer row, reaches expectedCount.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == expectedCount);
        assertEquals(expectedCount, list.getAdapter().getItemCount());
    }

    @Test
    public void pagesThroughLatestHidesFooterAtLastPageAndTapOpensDetail() throws Exception {
        open("Latest Movies", "latest_movies", "latest");
        assertEquals("Latest Movies", ContainerActivity.toolbar.getTitle().toString());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // 20 movies, newest first, 9 a page, and the loading footer after them.
        assertEquals(10, list.getAdapter().getItemCount());
        // View type 0 at position 9 is the footer, not a movie.
        assertEquals(0, list.getAdapter().getItemViewType(9));
        assertEquals("A Map of Small Kindnesses", name(0));

        // Second page: 9 movies plus 9 more plus the footer gives 19.
        scrollToEndAndLoad(19);
        assertEquals("Neon Koi", name(9));

        // The third page holds the last 2 of the 20 movies: 18 plus 2 plus the footer gives 21,
        // and no page follows.
        scrollToEndAndLoad(21);
        assertEquals("Seven Empty Chairs", name(19));
        layout();
        list.scrollBy(0, 100_000);
        // Two seconds covers the delay with room to spare; a count still at 21 shows that no
        // fourth page is requested and that the footer hides its spinner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(21, list.getAdapter().getItemCount());
        View footer = list.findViewHolderForAdapterPosition(20).itemView;
        assertEquals(View.GONE, footer.findViewById(R.id.progressBar).getVisibility());

        // Position 19 is the last movie, and tapping it replaces the grid with that movie's
        // detail.
        list.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.imageView_movie_adapter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.framlayout_main);
        assertTrue(top instanceof MovieDetailFragment);
        TextView detailName = top.getView().findViewById(R.id.textView_name_md);
        TestServer.idleUntil(() -> detailName.getText().length() > 0);
        assertEquals("Seven Empty Chairs", detailName.getText().toString());
    }

    /** On this default small screen the footer of Drama's one page starts off screen. */
    @Test
    public void genreListShowsOnlyThatGenreOnOnePageAndHidesFooterBuiltLater() throws Exception {
        open("Drama", Constant_Api.GENRE_DETAIL, "Drama");
        // Drama has 6 movies, less than one page of 9, plus the footer at position 6.
        assertEquals(7, list.getAdapter().getItemCount());
        // The footer is below the viewport and not yet bound, so its spinner can be hidden only
        // when it is bound later.
        assertEquals(null, list.findViewHolderForAdapterPosition(6));
        assertEquals(Arrays.asList("The Quiet Cartographer", "The Ninth Floor Garden", "The Lantern Keeper",
                "Paper Harbours", "Glass Monsoon", "Seven Empty Chairs"),
                Arrays.asList(name(0), name(1), name(2), name(3), name(4), name(5)));
        // Scrolling binds the footer; idling past the delay checks that no further page loads and
        // that the newly bound footer hides its spinner.
        list.scrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(6).itemView
                .findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void leavingWithinTheDelayWhileOfflineLoadsNothingMore() throws Exception {
        open("Latest Movies", "latest_movies", "latest");
        // Clearing the active network after the first page has loaded makes the next load's
        // connectivity check fail.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        layout();
        list.scrollBy(0, 100_000);
        // The activity is destroyed before the one-second delay ends.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No dialog means the delayed step showed no offline alert for the destroyed screen.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
