package com.ixmelia.free.hd.movies.online.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.ixmelia.free.hd.movies.online.dataBase.DatabaseHandler;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.FavouriteMovieItem;
import com.ixmelia.free.hd.movies.online.item.MovieDetailList;
import com.ixmelia.free.hd.movies.online.item.MovieList;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the screens: preferences, screen width, network check, alert, count format,
 * the click path through the full-screen ad, and saving favourites and recent movies.
 */
public class Method {

    private Activity activity;
    private InterstitialAdView interstitialAdView;

    public SharedPreferences pref;
    /**
     * Preference key of the notification switch.
     */
    public String notification = "notification";

    private static final String PREF_NAME = "app_preferences";

    public Method(Activity activity) {
        this.activity = activity;
        pref = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The callback is what interstitialAdShow hands each click on to.
     */
    public Method(Activity activity, InterstitialAdView interstitialAdView) {
        this(activity);
        this.interstitialAdView = interstitialAdView;
    }

    /**
     * The screen's width in pixels.
     */
    public int getScreenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * A dialog with the message and an OK button that closes it.
     */
    public void alertBox(String message) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * A count as short text with at most one decimal: 950 gives "950", 1500 gives "1.5K" and
     * 2000000 gives "2M".
     */
    public String format(double number) {
        String[] suffix = {"", "K", "M", "B", "T"};
        int index = 0;
        while (Math.abs(number) >= 1000 && index < suffix.length - 1) {
            number = number / 1000;
            index++;
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return decimalFormat.format(number) + suffix[index];
    }

    /**
     * Shows the full-screen ad if one is loaded, then always passes the four values on to the
     * callback given at construction.
     */
    public void interstitialAdShow(String type, String title, String file, String action) {
        TubiFlixApplication application = TubiFlixApplication.getInstance();
        if (application != null) {
            application.ShowFullAds();
        }
        if (interstitialAdView != null) {
            interstitialAdView.position(type, title, file, action);
        }
    }

    /**
     * Stores the movie at index i as a favourite. Callers check db.checkId_Fav first, since the
     * table takes the same movie twice.
     */
    public void addFav(DatabaseHandler db, List<MovieDetailList> movieDetailLists, int i) {
        MovieDetailList movie = movieDetailLists.get(i);
        db.addMovieFav(new FavouriteMovieItem(movie.getMovieId(), movie.getMovieName(), movie.getMovieImage(),
                movie.getMovieGenre(), movie.getMovieCoverImage(), movie.getMovieRating(), movie.getMovieCountry()));
    }

    /**
     * Records the movie at index i in the recent table, once per movie id.
     */
    public void recent(DatabaseHandler db, List<MovieList> movieLists, int i) {
        MovieList movie = movieLists.get(i);
        if (db.checkId_movie_recent(movie.getId())) {
            // MovieList has no country, so that column stays empty.
            db.addMovieRecent(new FavouriteMovieItem(movie.getId(), movie.getMovie_title(), movie.getMovie_thumbnail_s(),
                    movie.getLanguage_name(), movie.getMovie_cover_b(), movie.getRate_avg(), ""));
        }
    }

    /**
     * A movie rating as stars. An empty or non-numeric rating gives 0, empty stars.
     */
    public float rating(String rating) {
        try {
            return Float.parseFloat(rating);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
