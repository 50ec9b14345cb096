/*
 * Robolectric tests of the movie detail screen hosted in ContainerActivity, run against
 * TestServer. open builds ContainerActivity with the Bundle a home card sends and waits until the
 * detail progress bar is gone; top, text, item and row then read the shown fragment, its text
 * views and its RecyclerView rows. Constant_Api.MOVIE_DETAIL is a static field shared by every
 * test, so the tests that point it elsewhere restore it in finally. The test object can also
 * register on GlobalBus to count Events.Favourite posts.
 */
package com.ixmelia.free.hd.movies.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.free.hd.movies.online.activity.ContainerActivity;
import com.ixmelia.free.hd.movies.online.activity.YoutubePlayActivity;
import com.ixmelia.free.hd.movies.online.dataBase.DatabaseHandler;
import com.ixmelia.free.hd.movies.online.fragment.MovieDetailFragment;
import com.ixmelia.free.hd.movies.online.fragment.RelatedFragment;
import com.ixmelia.free.hd.movies.online.item.FavouriteMovieItem;
import com.ixmelia.free.hd.movies.online.util.Constant_Api;
import com.ixmelia.free.hd.movies.online.util.Events;
import com.ixmelia.free.hd.movies.online.util.GlobalBus;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailFragmentTest {

    /** Movies sharing a genre with movie 2 (Sci-Fi, Action), best rated first. */
    private static final List<String> RELATED_TO_2 = Arrays.asList("Copper Sky Rebellion",
            "The Ninth Floor Garden", "Static Bloom", "Thunder in Low Valley", "Brass Knuckle Waltz");

    /**
     * Set by each open call; top and the started-intent checks read whichever container was opened
     * last.
     */
    private ContainerActivity activity;
    /**
     * Incremented by onFavourite only while this object is registered on GlobalBus, and only the
     * favourite test registers it.
     */
    private int favouriteEvents;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * EventBus finds this method by the annotation, and it must be public for the bus to call it.
     */
    @Subscribe
    public void onFavourite(Events.Favourite event) {
        favouriteEvents++;
    }

    /** The intent that a home movie card starts; waits until the detail answer is in. */
    private View open(String id) throws Exception {
        // file and action carry the endpoint name and the movie id that the detail screen
        // requests.
        Bundle data = new Bundle();
        data.putString("type", "Details");
        data.putString("title", "movie " + id);
        data.putString("file", "movie_detail");
        data.putString("action", id);
        Intent intent = new Intent().setClassName("com.ixmelia.free.hd.movies.online", ContainerActivity.class.getName())
                .putExtra("data", data);
        activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        View view = top().getView();
        // The progress bar going to GONE marks that the detail request has finished, whether it
        // succeeded or not, so tests never read half-filled views.
        TestServer.idleUntil(() -> view.findViewById(R.id.progressbar_md).getVisibility() == View.GONE);
        return view;
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.framlayout_main);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * RecyclerView binds only rows near the viewport, so the row is scrolled into view and the
     * main looper idled before findViewHolderForAdapterPosition; otherwise that call could return
     * null.
     */
    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads one text view from every adapter position in turn, scrolling to each, so rows that
     * start off screen are included.
     */
    private static List<String> row(View root, int listId, int textId) {
        RecyclerView list = root.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(item(list, i), textId));
        }
        return out;
    }

    private int favIcon() {
        // The toolbar is a static field on ContainerActivity, and the fav icon is identified by
        // the drawable resource it was created from.
        return shadowOf(ContainerActivity.toolbar.getMenu().findItem(R.id.fav).getIcon()).getCreatedFromResId();
    }

    @Test
    public void showsMovieAndRelatedTapReloadsInPlaceAndUnknownIdStaysHidden() throws Exception {
        View v = open("2");
        assertEquals("Orbit of Ashes", text(v, R.id.textView_name_md));
        assertEquals("Sci-Fi, Action", text(v, R.id.textView_lag_md));
        assertEquals("United States", text(v, R.id.textView_date_md));
        // A rating of 3.8 shows as "(3.8)" for the movie rating and "(3.8/5)" for the user rating,
        // with both bars at 3.8 stars.
        assertEquals("(3.8)", text(v, R.id.textView_rating_md));
        assertEquals("(3.8/5)", text(v, R.id.textView_user_rating_md));
        assertEquals(3.8f, ((RatingBar) v.findViewById(R.id.ratingBar_md)).getRating(), 0.01f);
        assertEquals(3.8f, ((RatingBar) v.findViewById(R.id.ratingBar_user_md)).getRating(), 0.01f);
        // The description goes into the WebView as HTML wrapped in a body, and is checked through
        // the last loadDataWithBaseURL call.
        assertTrue(shadowOf((WebView) v.findViewById(R.id.webView_md)).getLastLoadDataWithBaseURL().data
                .contains("<body><p>The last crew of a mining station races a dying sun.</p></body>"));
        assertEquals(Arrays.asList("Dex Halloran", "Iris Penn", "Omar Feld"),
                row(v, R.id.recyclerView_cast_md, R.id.textView_cast_adapter));
        assertEquals(RELATED_TO_2, row(v, R.id.recyclerView_related_md, R.id.textView_name_home_movie_adapter));

        // Kept to prove that the related tap refills this same fragment instead of pushing a new
        // one.
        Fragment detail = top();
        item(v.findViewById(R.id.recyclerView_related_md), 0).findViewById(R.id.imageView_home_movie_adapter).performClick();
        // Waits for the new name, because the progress bar may already be GONE from the first
        // load.
        TestServer.idleUntil(() -> text(v, R.id.textView_name_md).equals("Copper Sky Rebellion"));
        assertSame(detail, top());
        assertEquals("Copper Sky Rebellion", text(v, R.id.textView_name_md));
        assertEquals(Arrays.asList("Ana Quill", "Marcus Bray", "Juno Teller"),
                row(v, R.id.recyclerView_cast_md, R.id.textView_cast_adapter));

        // An id with no movie behind it leaves the whole content layout hidden.
        assertEquals(View.GONE, open("999").findViewById(R.id.linearLayout_md).getVisibility());
    }

    @Test
    public void relatedButtonOpensGridAndTapOpensThatMovie() throws Exception {
        View v = open("2");
        // The Related button pushes a RelatedFragment that lists the same related movies as the
        // row, in a three-column grid.
        v.findViewById(R.id.button_related_md).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof RelatedFragment);
        View grid = top().getView();
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) grid.findViewById(R.id.recyclerView_list)).getLayoutManager()).getSpanCount());
        assertEquals(RELATED_TO_2, row(grid, R.id.recyclerView_list, R.id.textView_name_movie_adapter));

        // Position 1 is the second related movie, The Ninth Floor Garden, and tapping it must open
        // a fresh MovieDetailFragment.
        item(grid.findViewById(R.id.recyclerView_list), 1).findViewById(R.id.imageView_movie_adapter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof MovieDetailFragment);
        View opened = top().getView();
        // The new detail view starts with an empty name, so a non-empty name marks that its answer
        // has arrived.
        TestServer.idleUntil(() -> text(opened, R.id.textView_name_md).length() > 0);
        assertEquals("The Ninth Floor Garden", text(opened, R.id.textView_name_md));
    }

    @Test
    public void playButtonStartsTrailerOfThatMovie() throws Exception {
        open("4").findViewById(R.id.imageView_play_md).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubePlayActivity.class.getName(), intent.getComponent().getClassName());
        // The trailer id travels as the "id" extra, and YoutubePlayActivity loads an embed URL
        // built from it into its WebView.
        assertEquals("MdLdg22nQr7", intent.getStringExtra("id"));
        YoutubePlayActivity player = Robolectric.buildActivity(YoutubePlayActivity.class, intent).setup().get();
        assertEquals("https://www.youtube.com/embed/MdLdg22nQr7",
                shadowOf((WebView) player.findViewById(R.id.webView_youtube_play)).getLastLoadedUrl());
    }

    @Test
    public void playAndFavouriteAfterAFailedRelatedReloadActOnTheShownMovie() throws Exception {
        View v = open("2");
        String api = Constant_Api.MOVIE_DETAIL;
        // Binding port 0 takes a free loopback port; once the try block closes the socket, nothing
        // listens there, so the reload's connection is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Constant_Api.MOVIE_DETAIL = "http://127.0.0.1:" + closed.getLocalPort() + "/movie_detail";
        }
        try {
            // The related tap now fails, and movie 2's data must still drive the play and
            // favourite actions.
            item(v.findViewById(R.id.recyclerView_related_md), 0).findViewById(R.id.imageView_home_movie_adapter).performClick();
            TestServer.idleUntil(() -> v.findViewById(R.id.progressbar_md).getVisibility() == View.GONE);
            v.findViewById(R.id.imageView_play_md).performClick();
            // OrbAsh21kZt is movie 2's trailer id, so play still uses the shown movie and not the
            // one that failed to load.
            assertEquals("OrbAsh21kZt", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
            ContainerActivity.toolbar.getMenu().performIdentifierAction(R.id.fav, 0);
            // Likewise, the stored favourite must be movie 2.
            assertEquals("2", new DatabaseHandler(activity).getMovieFav().get(0).getMovieId());
        } finally {
            // Restored so that later tests request the earlier endpoint again.
            Constant_Api.MOVIE_DETAIL = api;
        }
    }

    @Test
    public void unratedMovieShowsWithEmptyStarsAndStillPlays() throws Exception {
        String api = Constant_Api.MOVIE_DETAIL;
        // Pointed at a fixed answer for movie 21 whose movie_rating is an empty string and whose
        // related_movies list is empty.
        Constant_Api.MOVIE_DETAIL = TestServer.answering("{\"" + Constant_Api.tag + "\":{\"movie_id\":\"21\","
                + "\"movie_name\":\"Unrated\",\"image\":\"\",\"genre\":\"Drama\",\"cover_image\":\"\",\"movie_definition\":\"HD\","
                + "\"movie_rating\":\"\",\"video_id\":\"Unr21\",\"movie_disc\":\"\",\"movie_genre\":\"Drama\",\"movie_actors\":\"Ana Quill\","
                + "\"movie_directors\":\"Elsie Marrow\",\"movie_year\":\"2024\",\"movie_country\":\"France\",\"related_movies\":[]}}");
        try {
            View v = open("21");
            assertEquals("Unrated", text(v, R.id.textView_name_md));
            // An empty rating gives zero stars, and the play button below still sends video_id
            // Unr21.
            assertEquals(0f, ((RatingBar) v.findViewById(R.id.ratingBar_md)).getRating(), 0.01f);
            v.findViewById(R.id.imageView_play_md).performClick();
            assertEquals("Unr21", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
        } finally {
            Constant_Api.MOVIE_DETAIL = api;
        }
    }

    @Test
    public void favouriteTapAddsThenRemovesAndIconFollowsStoredState() throws Exception {
        // Registered before opening so both favourite toggles are counted, and unregistered in
        // finally so the bus keeps no reference to this test object.
        GlobalBus.getBus().register(this);
        try {
            open("13");
            // With no favourite stored, movie 13 shows the plain fav icon.
            assertEquals(R.drawable.fav, favIcon());
            // performIdentifierAction runs the toolbar item as a tap would. The first tap stores
            // the movie, switches the icon to fav_hov, shows a toast and posts one event.
            ContainerActivity.toolbar.getMenu().performIdentifierAction(R.id.fav, 0);
            List<FavouriteMovieItem> stored = new DatabaseHandler(activity).getMovieFav();
            assertEquals(1, stored.size());
            assertEquals("13", stored.get(0).getMovieId());
            assertEquals(R.drawable.fav_hov, favIcon());
            assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
            assertEquals(1, favouriteEvents);

            // A second tap removes the movie, restores the plain icon and posts a second event.
            ContainerActivity.toolbar.getMenu().performIdentifierAction(R.id.fav, 0);
            assertTrue(new DatabaseHandler(activity).getMovieFav().isEmpty());
            assertEquals(R.drawable.fav, favIcon());
            assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
            assertEquals(2, favouriteEvents);

            // Shown again, the icon follows the stored state.
            ContainerActivity.toolbar.getMenu().performIdentifierAction(R.id.fav, 0);
            // A third tap has stored the movie again, so the newly opened screen must pick fav_hov
            // from the database.
            open("13");
            assertEquals(R.drawable.fav_hov, favIcon());
        } finally {
            GlobalBus.getBus().unregister(this);
        }
    }
}
