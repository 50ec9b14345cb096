/*
 * Builds each list adapter straight into a RecyclerView on a launched MainActivity, lays it out at
 * a fixed size, and checks what the rows bind and what a tap hands on. Every adapter gets the same
 * callback, record, which appends one joined string to taps per call, so each test compares taps
 * with the clicks it expects, in order. The helpers work in sequence: list attaches and lays out,
 * then item and text read holders that the layout has bound. JUnit builds a new instance for each
 * test, so taps starts empty every time.
 */
package com.ixmelia.free.hd.movies.online;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.*;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.free.hd.movies.online.activity.MainActivity;
import com.ixmelia.free.hd.movies.online.adapter.*;
import com.ixmelia.free.hd.movies.online.dataBase.DatabaseHandler;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

/** Taps pass through Method.interstitialAdShow (ads never load) to the callback. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * The activity every adapter and list is built against; the lists are never added to its
     * window.
     */
    private Activity activity;
    /**
     * One entry per callback call, as "type|title|file|action"; an empty value leaves nothing
     * between the bars, so "|Gallery||" means empty type, title "Gallery", and empty file and
     * action.
     */
    private final List<String> taps = new ArrayList<>();
    /**
     * String.join writes a null value as the text "null", so a null passed by an adapter shows up
     * in the expected string instead of failing here.
     */
    private final InterstitialAdView record = (type, title, file, action) -> taps.add(String.join("|", type, title, file, action));

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, since setup runs MainActivity through create,
        // start and resume.
        TestServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Lays the list out at once, so holders for the rows that fit are bound before a test reads
     * them.
     */
    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        layout(list);
        return list;
    }

    /**
     * Both specs are EXACTLY 1080 px, so the list is a fixed square whatever the window size; only
     * rows that fit into that height get holders. Calling it again rebinds rows whose data
     * changed.
     */
    private static void layout(RecyclerView list) {
        int size = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1080, 1080);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no bound holder, so asking
     * for a row outside the laid-out area throws NullPointerException here.
     */
    private static View item(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) item(list, position, id)).getText().toString();
    }

    /** A catalogue movie. */
    private static MovieList movie(String id, String genre, String name, String rating) {
        // Fills the fields the tests read and leaves the rest empty; the image URL is built from
        // the id, so "3" gives ".../img/m3.jpg". The final "9" is what appears after the slash in
        // the rating text, as in "(4.5/9)".
        return new MovieList(id, "", genre, "#1E2A38", "", name, "", "", "", "http://127.0.0.1/img/m" + id + ".jpg", rating, "9");
    }

    @Test
    public void galleryBindsImagesAndTapPassesTitle() {
        // The adapter's second argument comes back as the title of each tap; type, file and action
        // stay empty.
        RecyclerView list = list(new GalleryAdapter(activity, "Gallery", Arrays.asList(
                new GalleryList("http://127.0.0.1/img/cover1.jpg"), new GalleryList("http://127.0.0.1/img/cover3.jpg")), record));
        // Position 1 is the second cover; a non-null drawable shows that row was bound with an
        // image.
        ImageView image = (ImageView) item(list, 1, R.id.imageView_gallery_adapter);
        assertNotNull(image.getDrawable());
        image.performClick();
        assertEquals(Arrays.asList("|Gallery||"), taps);
    }

    @Test
    public void languageTapPassesLanguageAndHighlightsOnlyIt() {
        // A tap hands on the language code as file and its name as action, so the second entry
        // gives "fra" and "French".
        RecyclerView list = list(new ListLanguageAdapter(activity, Arrays.asList(
                new LanguageList("eng", "English"), new LanguageList("fra", "French")), "Languages", record, "x"));
        int card = R.id.cardView_list_lag_adapter, name = R.id.textView_list_lag_adapter;
        assertEquals("French", text(list, 1, name));
        item(list, 1, card).performClick();
        assertEquals(Arrays.asList("|Languages|fra|French"), taps);

        // Laying out again rebinds the rows the tap changed; without it the colours read below
        // would be the ones bound before the tap.
        layout(list);
        // Only the tapped row (position 1) gets the toolbar colour with white text; every other
        // row has a white card with black text.
        for (int i = 0; i < 2; i++) {
            assertEquals(activity.getColor(i == 1 ? R.color.toolbar : R.color.white),
                    ((CardView) item(list, i, card)).getCardBackgroundColor().getDefaultColor());
            assertEquals(activity.getColor(i == 1 ? R.color.white : R.color.black), ((TextView) item(list, i, name)).getCurrentTextColor());
        }
    }

    @Test
    public void languageSectionsBindMoviesAndMovieTapIsRecordedAsRecent() {
        List<MovieList> movies = Arrays.asList(movie("1", "Drama", "The Lantern Keeper", "4.2"),
                movie("3", "Romance", "Paper Harbours", "4.5"));
        // The second language has no movies, to check the empty case next to a filled one.
        RecyclerView sections = list(new OtherLanguageAdapter(activity, Arrays.asList(
                new OtherLanguageList("en", "English", movies), new OtherLanguageList("de", "German", new ArrayList<>())),
                "Languages", record));

        assertEquals("English", text(sections, 0, R.id.textView_oth_lag_adapter));
        // A language with no movies gets no adapter on its inner list, rather than an empty one.
        assertNull(((RecyclerView) item(sections, 1, R.id.recyclerView_oth_lag_adapter)).getAdapter());
        // The see-all button of that empty section still taps through, giving the first expected
        // entry, "|Languages|de|German".
        item(sections, 1, R.id.button_oth_lag_adapter).performClick();

        // Laying out the outer list also laid out this inner row, so its holders can be read
        // directly.
        RecyclerView row = (RecyclerView) item(sections, 0, R.id.recyclerView_oth_lag_adapter);
        assertEquals("Paper Harbours", text(row, 1, R.id.textView_name_home_movie_adapter));
        assertEquals("(4.5/9)", text(row, 1, R.id.textView_rating_home_movie_adapter));

        // Opened on the same activity, so it reads the tables the adapter's tap wrote to.
        DatabaseHandler db = new DatabaseHandler(activity);
        // Tapped twice: the callback runs both times, but Method.recent inserts only while
        // checkId_movie_recent returns true, so a single row is stored and the check is false
        // afterwards.
        item(row, 1, R.id.imageView_home_movie_adapter).performClick();
        item(row, 1, R.id.imageView_home_movie_adapter).performClick();
        assertFalse(db.checkId_movie_recent("3"));
        assertEquals(1, db.getReadableDatabase().rawQuery("SELECT * FROM recent WHERE movie_id='3'", null).getCount());
        assertEquals(Arrays.asList("|Languages|de|German", "|other_list|3|Paper Harbours", "|other_list|3|Paper Harbours"), taps);
        // The stored row keeps id, title and rating from the tapped MovieList.
        MovieList recent = db.getMovieRecent("all").get(0);
        assertEquals(Arrays.asList("3", "Paper Harbours", "4.5"), Arrays.asList(recent.getId(), recent.getMovie_title(), recent.getRate_avg()));

        // A row recycled for the language without movies shows no movies.
        sections.getAdapter().bindViewHolder(sections.findViewHolderForAdapterPosition(0), 1);
        // Rebinding holder 0 with the German entry must clear the inner adapter instead of leaving
        // the English movies in place.
        assertNull(((RecyclerView) item(sections, 0, R.id.recyclerView_oth_lag_adapter)).getAdapter());
    }

    @Test
    public void homeSectionHeadingShowsOnlyWhenTitleShowIsSet() throws Exception {
        // org.json accepts unquoted keys and values here; title_show 0 hides the heading while
        // more 1 keeps the button, and title_show 1 shows it.
        RecyclerView sections = list(new HomeMoviesAdapter(activity, Arrays.asList(
                new JSONObject("{design:medium,title:Latest,title_show:0,more:1,show_data:[]}"),
                new JSONObject("{design:small,title:Genres,title_show:1,more:0,show_data:[]}")), "Home", record));
        assertEquals(View.GONE, item(sections, 0, R.id.id_movies_heading_tv).getVisibility());
        assertEquals(View.VISIBLE, item(sections, 0, R.id.button).getVisibility());
        assertEquals(View.VISIBLE, item(sections, 1, R.id.id_movies_heading_tv).getVisibility());
    }

    @Test
    public void hideHeaderHidesOnlyItsOwnListsFooter() {
        // One movie, so position 1 is the adapter's footer row with its progress bar.
        List<HomeMoviesMediumListItem> one = Arrays.asList(new HomeMoviesMediumListItem("3", "Paper Harbours", "", "Romance", "HD", "4.5", "", ""));
        MovieAdapter first = new MovieAdapter(activity, one, "movie_list", record);
        RecyclerView firstList = list(first);
        RecyclerView secondList = list(new MovieAdapter(activity, one, "movie_list", record));
        // Only the first adapter is told to hide; the second list shows that the footer state is
        // kept per adapter instance.
        first.hideHeader();
        assertEquals(View.GONE, item(firstList, 1, R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, item(secondList, 1, R.id.progressBar).getVisibility());
        // Called on an adapter with no items and no attached list, where it must simply return.
        new SearchMovieAdapter(activity, new ArrayList<>(), "search", record).hideHeader();
    }

    @Test
    public void unratedMovieBindsWithEmptyStarsInEveryList() {
        // Float.parseFloat throws NumberFormatException on an empty string, which Method.rating
        // turns into 0.
        String id = "21", name = "Unrated", unrated = "";
        HomeMoviesMediumListItem medium = new HomeMoviesMediumListItem(id, name, "", "Drama", "HD", unrated, "", "");
        RelatedMovieItem related = new RelatedMovieItem(id, name, "", "Drama", "", "HD", unrated, "Unr21", "", "Drama", "", "", "2024");
        // Seven adapters, each given one movie with an empty rating, to show that none fails to
        // bind it.
        List<RecyclerView.Adapter<?>> adapters = Arrays.asList(
                new MovieAdapter(activity, Arrays.asList(medium), "movie_list", record),
                new HomeMoviesMediumListAdapter(activity, Arrays.asList(medium), "", record),
                new SearchMovieAdapter(activity, Arrays.asList(new SearchItem(id, name, "", "Drama", "", "HD", unrated, "Unr21", "", "Drama", "", "", "2024")), "search", record),
                new RelatedMovieAdapter(activity, Arrays.asList(related), "related_single", record),
                new RelatedMoviesAdapter(activity, Arrays.asList(related), "related", record),
                new FavouriteAdapter(activity, Arrays.asList(new FavouriteMovieItem(id, name, "", "Drama", "", unrated, "France")), "favorites", record),
                new HomeMovieAdapter(activity, Arrays.asList(movie(id, "Drama", name, unrated)), "other_list", record));
        for (RecyclerView.Adapter<?> adapter : adapters) {
            ArrayList<View> named = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so
            // exactly one match means the name was bound once and nothing else in the row contains
            // it.
            list(adapter).getChildAt(0).findViewsWithText(named, "Unrated", View.FIND_VIEWS_WITH_TEXT);
            // The adapter's class name is the failure message, naming which list broke.
            assertEquals(adapter.getClass().getSimpleName(), 1, named.size());
        }
    }
}
