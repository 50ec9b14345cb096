/*
 * Serializable read-only record for one small home-list entry: ISO code, name, movie count, file
 * and action, all strings.
 */
package com.ixmelia.free.hd.movies.online.item;

import java.io.Serializable;

public class HomeMoviesSmallListItem implements Serializable {

    private String movieIsoCode, movieName, moviesCount, movieFile, movieAction;

    /**
     * Parameters follow the field order; as all five are strings, the compiler cannot catch a
     * swapped count and name.
     */
    public HomeMoviesSmallListItem(String movieIsoCode, String movieName, String moviesCount, String movieFile, String movieAction) {
        this.movieIsoCode = movieIsoCode;
        this.movieName = movieName;
        this.moviesCount = moviesCount;
        this.movieFile = movieFile;
        this.movieAction = movieAction;
    }

    public String getMovieIsoCode() {
        return movieIsoCode;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getMoviesCount() {
        return moviesCount;
    }

    public String getMovieFile() {
        return movieFile;
    }

    public String getMovieAction() {
        return movieAction;
    }

}
