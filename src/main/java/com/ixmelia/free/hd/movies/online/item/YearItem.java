package com.ixmelia.free.hd.movies.online.item;

import java.io.Serializable;

/**
 * A release year with the number of movies from it. Both values are strings and fixed after
 * construction.
 */
public class YearItem implements Serializable {

    private String movieYear, movieCount;

    public YearItem(String movieYear, String movieCount) {
        this.movieYear = movieYear;
        this.movieCount = movieCount;
    }

    public String getMovieYear() {
        return movieYear;
    }

    public String getMovieCount() {
        return movieCount;
    }
}
