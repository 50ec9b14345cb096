/*
 * Shows the detail page of one movie. It posts an action string with the device country and
 * language to the movie detail endpoint and parses the JSON answer into a single MovieDetailList.
 * From that entry it fills the header, ratings, HTML description, cast row, related-movie row and
 * favourite menu item. onCreateView binds the views and sends the first request; the callback
 * passed to Method and to the related adapter reloads this same fragment in place with a new
 * action. Index 0 of movieDetailLists is the shared state that the play button, related button and
 * favourite item read when tapped.
 */
package com.ixmelia.free.hd.movies.online.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.github.ornolfr.ratingview.RatingView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.activity.ContainerActivity;
import com.ixmelia.free.hd.movies.online.activity.YoutubePlayActivity;
import com.ixmelia.free.hd.movies.online.adapter.CastAdapter;
import com.ixmelia.free.hd.movies.online.adapter.RelatedMovieAdapter;
import com.ixmelia.free.hd.movies.online.dataBase.DatabaseHandler;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.MovieDetailList;
import com.ixmelia.free.hd.movies.online.item.RelatedMovieItem;
import com.ixmelia.free.hd.movies.online.util.Constant_Api;
import com.ixmelia.free.hd.movies.online.util.Events;
import com.ixmelia.free.hd.movies.online.util.GlobalBus;
import com.ixmelia.free.hd.movies.online.util.Method;
import com.ixmelia.free.hd.movies.online.util.TubiFlixApplication;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the arguments "type", "title" and "action". The action decides which movie the server
 * returns, and the title fills the toolbar until the answer replaces it with the movie name.
 */
public class MovieDetailFragment extends Fragment {

    private View view,view_recent,view_gallery;
    private RecyclerView recyclerView_cast,recyclerView_gallery,recyclerView_related, recyclerView_comment;
    private TextView textView_name, textView_lag,textView_date,textView_view,textView_rating,
            textView_user_rating, textView_noData,textView_related_noData,textViewNoCommentFound,textView_gallery_noData;
    private ImageView imageView, imageView_play, imageView_userRating;
    private LinearLayout linearLayout_main,adView;
    private RelativeLayout relativeLayout_gallery,relativeLayout_related;
    private RatingView ratingView_admin, ratingView_user;
    private Menu menu;
    private WebView webView;
    private ProgressBar progressBar;
    private NestedScrollView nestedScrollView;
    private EditText editTextComment;
    private Button button_related,button_comment;
    private ProgressDialog progressDialog;
    private SharedPreferences sharedPreferences;
    private int rate,position;
    private String type;
    private DatabaseHandler db;
    /**
     * Shared by detail, setFav and the click listeners, which all read index 0. setFav passes the
     * whole list with index 0 to Method.addFav.
     */
    private List<MovieDetailList> movieDetailLists;
    private String title,action;
    private final String TAG = MovieDetailFragment.class.getSimpleName();
    private Method method;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private InterstitialAdView interstitialAdView;
    private InputMethodManager inputMethodManager;
    /**
     * Becomes true once onCreateOptionsMenu has run and stored menu, so a response that arrives
     * later knows the favourite item exists and can wire it.
     */
    private boolean isMenu = false;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so all input
     * comes from the arguments bundle.
     */
    public MovieDetailFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(
                R.layout.moviedetail_fragment, container, false);
        // Without arguments, type, title and action stay null; a null action is later dropped from
        // the request body by JSONObject.put.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            title = getArguments().getString("title");
            action = getArguments().getString("action");
        }
        // ContainerActivity.toolbar is a static field, so it is null-checked before use; the same
        // check guards the later title update.
        if (ContainerActivity.toolbar != null) {
            ContainerActivity.toolbar.setTitle(title);
        }
        movieDetailLists = new ArrayList<MovieDetailList>();
        db = new DatabaseHandler(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        // The lambda parameters type and position hide the fields of the same names. The fourth
        // argument is sent as the new action string. Calls whose type is "gallery" are ignored;
        // any other type scrolls the page to the top and then reloads it for that action.
        interstitialAdView = (type, comment, catName, position) -> {
            if (!type.equals("gallery")) {
                nestedScrollView.scrollTo(0, 0);
                callData(position);
            }
        };
        // Method keeps this callback, so whatever Method triggers through it reloads this fragment
        // rather than opening a new one.
        method = new Method(getActivity(), interstitialAdView);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the soft keyboard closed when the page opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        progressBar = view.findViewById(R.id.progressbar_md);
        nestedScrollView = view.findViewById(R.id.nestedScrollView_md);
        linearLayout_main = view.findViewById(R.id.linearLayout_md);
        imageView = view.findViewById(R.id.imageView_md);
        imageView_play = view.findViewById(R.id.imageView_play_md);
        imageView_userRating = view.findViewById(R.id.imageView_userRating_md);
        textView_name = view.findViewById(R.id.textView_name_md);
        textView_lag = view.findViewById(R.id.textView_lag_md);
        textView_date = view.findViewById(R.id.textView_date_md);
        textView_view = view.findViewById(R.id.textView_view_md);
        textView_rating = view.findViewById(R.id.textView_rating_md);
        textView_user_rating = view.findViewById(R.id.textView_user_rating_md);
        textView_noData = view.findViewById(R.id.textView_md);
        textView_gallery_noData = view.findViewById(R.id.textView_gallery_md);
        textView_related_noData = view.findViewById(R.id.textView_rel_md);
        textViewNoCommentFound = view.findViewById(R.id.textView_noComment_md);
        nativeAdLayout=view.findViewById(R.id.native_ad_container);
        webView = view.findViewById(R.id.webView_md);
        ratingView_admin = view.findViewById(R.id.ratingBar_md);
        ratingView_user = view.findViewById(R.id.ratingBar_user_md);
        button_related = view.findViewById(R.id.button_related_md);
        button_comment = view.findViewById(R.id.button_comment_md);
        editTextComment = view.findViewById(R.id.editText_comment_md);
        recyclerView_cast = view.findViewById(R.id.recyclerView_cast_md);
        recyclerView_gallery = view.findViewById(R.id.recyclerView_gallery_md);
        recyclerView_related = view.findViewById(R.id.recyclerView_related_md);
        recyclerView_comment = view.findViewById(R.id.recyclerView_comment_md);
        view_gallery = view.findViewById(R.id.view_gallery_md);
        view_recent = view.findViewById(R.id.view_recent_md);
        relativeLayout_gallery = view.findViewById(R.id.relativeLayout_gallery_md);
        relativeLayout_related = view.findViewById(R.id.relativeLayout_related_md);
        // Each horizontal row sits inside the NestedScrollView with nested scrolling off, so the
        // outer view alone handles vertical scrolling. Making the rows unfocusable keeps them from
        // taking focus from the page.
        recyclerView_cast.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_cast.setLayoutManager(linearLayoutManager1);
        recyclerView_cast.setFocusable(false);
        recyclerView_cast.setNestedScrollingEnabled(false);
        recyclerView_gallery.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_gallery.setLayoutManager(linearLayoutManager2);
        recyclerView_gallery.setFocusable(false);
        recyclerView_gallery.setNestedScrollingEnabled(false);
        recyclerView_related.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_related.setLayoutManager(linearLayoutManager3);
        recyclerView_related.setFocusable(false);
        recyclerView_related.setNestedScrollingEnabled(false);
        // The comment list is vertical and follows the same scroll and focus rules as the
        // horizontal rows.
        recyclerView_comment.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView_comment.setLayoutManager(linearLayoutManager);
        recyclerView_comment.setFocusable(false);
        recyclerView_comment.setNestedScrollingEnabled(false);
        textViewNoCommentFound.setVisibility(View.GONE);
        // The comment field reacts to taps but cannot take focus, so a tap does not by itself
        // bring up the keyboard.
        editTextComment.setClickable(true);
        editTextComment.setFocusable(false);
        // The content and the play button stay hidden until a response has been parsed and there
        // is a movie to show and a video id to play.
        linearLayout_main.setVisibility(View.GONE);
        imageView_play.setVisibility(View.GONE);
        // The request starts before setHasOptionsMenu. The favourite item is wired by whichever
        // comes second, the response or the menu.
        callData(action);
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Without a network no request is sent. The content is hidden, including a movie already shown
     * before a reload, and an alert explains why.
     */
    private void callData(String action) {
        if (method.isNetworkAvailable()) {
            detail(action);
        } else {
            linearLayout_main.setVisibility(View.GONE);
            method.alertBox(getResources().getString(R.string.internet_connection));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        this.menu = menu;
        if (!isMenu) {
            isMenu = true;
        }
        inflater.inflate(R.menu.md_fragment, menu);
        // If no movie has been parsed yet, setFav is left to the response, which checks isMenu.
        if (!movieDetailLists.isEmpty()) {
            setFav();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Sends the detail request. On success it replaces the shown movie and refreshes every
     * section; on failure it only hides the progress bar.
     */
    private void detail(String action) {
        progressBar.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        JSONObject params = new JSONObject();
        try {
            // The body looks like {"cc":…,"lc":…,"action":…}. If building it fails, the error is
            // logged and whatever keys were already set are still sent.
            params.put("cc", TubiFlixApplication.getCountryCode());
            params.put("lc", TubiFlixApplication.getDeviceLanguageISO3());
            params.put("action", action);
        } catch (JSONException e) {
            Log.e("", e.getMessage());
        }
        StringEntity entity = new StringEntity(params.toString(), "UTF-8");
        // The JSON body is sent with content type application/json; the handler below updates the
        // views directly.
        client.post(getActivity(), Constant_Api.MOVIE_DETAIL, entity,
                "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // A null activity means the fragment has been detached, so the answer is
                        // dropped before any view or resource is touched.
                        if (getActivity() != null) {
                            Log.d("Response", new String(bytes));
                            // The bytes are decoded with the platform default charset, which is
                            // UTF-8 on Android.
                            String response = new String(bytes);
                            JSONObject mainJson = null;
                            try {
                                mainJson = new JSONObject(response);
                                // Every getString/getJSONArray here throws JSONException on a
                                // missing key. One absent field aborts the whole parse and ends in
                                // the catch below, which shows the no-data text.
                                JSONObject jsonObject = mainJson.getJSONObject(Constant_Api.tag);
                                String movie_id = jsonObject.getString("movie_id");
                                String movie_name = jsonObject.getString("movie_name");
                                String image = jsonObject.getString("image");
                                String genre = jsonObject.getString("genre");
                                String coverImage = jsonObject.getString("cover_image");
                                String movieDefinition = jsonObject.getString("movie_definition");
                                String movieRating = jsonObject.getString("movie_rating");
                                String movieVideoId = jsonObject.getString("video_id");
                                String movieDescription = jsonObject.getString("movie_disc");
                                String movieGenre = jsonObject.getString("movie_genre");
                                String movieActors = jsonObject.getString("movie_actors");
                                String movieDirectors = jsonObject.getString("movie_directors");
                                String movieYear = jsonObject.getString("movie_year");
                                String movieCountry = jsonObject.getString("movie_country");

                                List<RelatedMovieItem> relatedMovieItemsList = new ArrayList<>();
                                // "related_movies" must be present but may be an empty array. Each
                                // related entry needs the same thirteen keys as the main movie
                                // except "movie_country".
                                JSONArray jsonArrayRelated = jsonObject.getJSONArray("related_movies");
                                for (int j = 0; j < jsonArrayRelated.length(); j++) {
                                    JSONObject jsonObjectRelated = jsonArrayRelated.getJSONObject(j);
                                    String movie_id_rel = jsonObjectRelated.getString("movie_id");
                                    String movie_name_rel = jsonObjectRelated.getString("movie_name");
                                    String image_rel = jsonObjectRelated.getString("image");
                                    String genre_rel = jsonObjectRelated.getString("genre");
                                    String coverImage_rel = jsonObjectRelated.getString("cover_image");
                                    String movieDefinition_rel = jsonObjectRelated.getString("movie_definition");
                                    String movieRating_rel = jsonObjectRelated.getString("movie_rating");
                                    String movieVideoId_rel = jsonObjectRelated.getString("video_id");
                                    String movieDescription_rel = jsonObjectRelated.getString("movie_disc");
                                    String movieGenre_rel = jsonObjectRelated.getString("movie_genre");
                                    String movieActors_rel = jsonObjectRelated.getString("movie_actors");
                                    String movieDirectors_rel = jsonObjectRelated.getString("movie_directors");
                                    String movieYear_rel = jsonObjectRelated.getString("movie_year");

                                    relatedMovieItemsList.add(new RelatedMovieItem(movie_id_rel, movie_name_rel, image_rel, genre_rel,
                                            coverImage_rel, movieDefinition_rel, movieRating_rel, movieVideoId_rel, movieDescription_rel,
                                            movieGenre_rel, movieActors_rel, movieDirectors_rel, movieYear_rel));
                                }
                                // Cleared only once an answer is parsed, so index 0 holds the movie
                                // shown, also while a reload is pending or after it failed. The
                                // list never holds more than one entry.
                                movieDetailLists.clear();
                                movieDetailLists.add(new MovieDetailList(movie_id, movie_name, image, genre, coverImage, movieDefinition, movieRating,
                                        movieVideoId, movieDescription, movieGenre, movieActors, movieDirectors, movieYear, movieCountry, relatedMovieItemsList));

                                // This check always passes because an entry was added just above,
                                // so the else branch never runs.
                                if (movieDetailLists.size() != 0) {
                                    if (ContainerActivity.toolbar != null) {
                                        ContainerActivity.toolbar.setTitle(movieDetailLists.get(0).getMovieName());
                                    }
                                    linearLayout_main.setVisibility(View.VISIBLE);
                                    textView_noData.setVisibility(View.GONE);
                                    imageView_play.setVisibility(View.VISIBLE);
                                    // Glide loads the landscape cover image, not the poster field,
                                    // and shows the placeholder while it loads or if it fails.
                                    Glide.with(getActivity().getApplicationContext()).load(movieDetailLists.get(0).getMovieCoverImage())
                                            .placeholder(R.drawable.placeholder_landscape).into(imageView);
                                    textView_name.setText(movieDetailLists.get(0).getMovieName());
                                    textView_lag.setText(movieDetailLists.get(0).getMovieGenre());
                                    // The date view shows the movie's country.
                                    textView_date.setText(movieDetailLists.get(0).getMovieCountry());
                                    // The view count is always formatted from 0, since the
                                    // response carries no count.
                                    textView_view.setText(method.format(0));
                                    // For a rating of "4.5" the two labels read "(4.5)" and
                                    // "(4.5/5)".
                                    String rating = "(" + movieDetailLists.get(0).getMovieRating() + ")";
                                    String ratnew = "(" + movieDetailLists.get(0).getMovieRating() + "/5)";
                                    textView_rating.setText(rating);
                                    textView_user_rating.setText(ratnew);
                                    webView.setBackgroundColor(Color.TRANSPARENT);
                                    webView.setFocusableInTouchMode(false);
                                    webView.setFocusable(false);
                                    webView.getSettings().setDefaultTextEncodingName("UTF-8");
                                    String mimeType = "text/html";
                                    String encoding = "utf-8";
                                    // The description is placed into the body as raw HTML, styled
                                    // with a bundled font, grey text and a line height of 1.6.
                                    String text = "<html><head><style type=\"text/css\">" +
                                            "@font-face {font-family: MyFont;" +
                                            "src: url(\"file:///android_asset/fonts/montserrat_medium.otf\")}" +
                                            "body{font-family: MyFont;color: #8b8b8b;line-height:1.6}</style></head>" +
                                            "<body>" + movieDetailLists.get(0).getMovieDescription() + "</body></html>";
                                    webView.loadDataWithBaseURL(null, text, mimeType, encoding, null);
                                    // Both rating bars show the same movie rating, converted by
                                    // method.rating.
                                    ratingView_admin.setRating(method.rating(movieDetailLists.get(0).getMovieRating()));
                                    ratingView_user.setRating(method.rating(movieDetailLists.get(0).getMovieRating()));
                                    // An actors string of "A,B" gives the cast array {"A","B"};
                                    // spaces after commas are kept. When the string is empty, the
                                    // adapter is not replaced, so the cast from a previously
                                    // loaded movie stays visible.
                                    if (!movieDetailLists.get(0).getMovieActors().equals("")) {
                                        String[] cast = movieDetailLists.get(0).getMovieActors().split(",");
                                        CastAdapter castAdapter = new CastAdapter(getActivity(), cast);
                                        recyclerView_cast.setAdapter(castAdapter);
                                    }
                                    // With no related movies, the row and its divider are hidden
                                    // and the no-data text is shown; the adapter is still set,
                                    // empty.
                                    if (movieDetailLists.get(0).getMoviesRelatedList().size() == 0) {
                                        textView_related_noData.setVisibility(View.VISIBLE);
                                        relativeLayout_related.setVisibility(View.GONE);
                                        view_recent.setVisibility(View.GONE);
                                    } else {
                                        textView_related_noData.setVisibility(View.GONE);
                                        relativeLayout_related.setVisibility(View.VISIBLE);
                                        view_recent.setVisibility(View.VISIBLE);
                                    }
                                    // The related adapter receives the same reload callback,
                                    // tagged "related_single".
                                    RelatedMovieAdapter relatedMovieAdapter = new RelatedMovieAdapter(getActivity(), movieDetailLists.get(0).getMoviesRelatedList(),
                                            "related_single", interstitialAdView);
                                    recyclerView_related.setAdapter(relatedMovieAdapter);
                                    try {
                                        // The video id is read at click time from index 0, the
                                        // movie shown.
                                        imageView_play.setOnClickListener(view -> startActivity(new Intent(getActivity(), YoutubePlayActivity.class)
                                                .putExtra("id", movieDetailLists.get(0).getMovieVideoId())));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // Opens RelatedFragment with the full related list of the
                                        // movie that was loaded when the button is tapped.
                                        button_related.setOnClickListener(v -> {
                                            final String tag_rel = getResources().getString(R.string.related_movie);
                                            Fragment fragment = new RelatedFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("type", "related");
                                            bundle.putSerializable("array", (Serializable) movieDetailLists.get(0).getMoviesRelatedList());
                                            fragment.setArguments(bundle);
                                            // add keeps this fragment alive underneath, and the
                                            // back-stack entry lets Back return to it.
                                            getActivity().getSupportFragmentManager().beginTransaction()
                                                    .add(R.id.framlayout_main, fragment, tag_rel)
                                                    .addToBackStack(tag_rel)
                                                    .commit();
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The favourite item is wired by whichever comes second,
                                    // this response or the menu.
                                    if (isMenu) {
                                        setFav();
                                    }
                                } else {
                                    textView_noData.setVisibility(View.GONE);
                                }
                                // The progress bar is hidden only once every view has been filled.
                                progressBar.setVisibility(View.GONE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressBar.setVisibility(View.GONE);
                                textView_noData.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Needs menu to be set and movieDetailLists to be non-empty. Both callers check this, through
     * isMenu or through the list size.
     */
    private void setFav() {
        MenuItem menuItem = menu.findItem(R.id.fav);
        // The icon is chosen from the stored favourite state of the loaded movie.
        if (db.checkId_Fav(movieDetailLists.get(0).getMovieId())) {
            menuItem.setIcon(R.drawable.fav);
        } else {
            menuItem.setIcon(R.drawable.fav_hov);
        }
        // Each tap asks the database again and reads index 0 at tap time. The action and icon
        // therefore follow the current movie and stored state even after a reload.
        menuItem.setOnMenuItemClickListener(menuItem1 -> {
            if (db.checkId_Fav(movieDetailLists.get(0).getMovieId())) {
                method.addFav(db, movieDetailLists, 0);
                menuItem1.setIcon(R.drawable.fav_hov);
                Toast.makeText(getActivity(), getResources().getString(R.string.add_favorite), Toast.LENGTH_SHORT).show();
            } else {
                db.deleteFav(movieDetailLists.get(0).getMovieId());
                menuItem1.setIcon(R.drawable.fav);
                Toast.makeText(getActivity(), getResources().getString(R.string.remove_favorite), Toast.LENGTH_SHORT).show();
            }
            // The Favourite event on the global bus lets other subscribers refresh their favourite
            // lists after each add or remove.
            Events.Favourite event = new Events.Favourite("");
            GlobalBus.getBus().post(event);
            // Returning false does not consume the click, so the normal menu handling still runs
            // after this listener.
            return false;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full-screen ads are requested on every start, including when the user comes back from
        // the player activity.
        TubiFlixApplication.getInstance().ShowFullAds();
    }

    @Override
    public void onDestroy() {
        // Releases the native ad, if one was created, before the fragment is destroyed.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

}
