package com.ixmelia.free.hd.movies.online.util;

/**
 * Addresses of the movie API. The base address is read from the "movies.api.url" system property
 * and defaults to this machine's loopback; it must end with "/".
 */
public class Constant_Api {

    public static String url = System.getProperty("movies.api.url", "http://127.0.0.1:8080/");

    // Full addresses, fixed when this class is loaded.
    public static String HOME_API = url + "home";
    public static String BROWSE_API = url + "browse";
    public static String MOVIE_DETAIL = url + "movie_detail";
    public static String SEARCH_API = url + "search";

    // Paths that MovieListFragment appends to url.
    public static String GENRE_DETAIL = "genre_movies";
    public static String YEAR_DETAIL = "year_movies";
    public static String COUNTRY_DETAIL = "country_movies";

    // Key of every response's payload.
    public static String tag = "MOVIE_APP";
}
