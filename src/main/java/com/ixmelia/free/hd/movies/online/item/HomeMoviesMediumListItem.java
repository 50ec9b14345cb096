/*
 * Serializable read-only record for one movie in a home list: id, name, image, genre, definition,
 * rating, file and action strings, set once by the constructor.
 */
package com.ixmelia.free.hd.movies.online.item;

import java.io.Serializable;

public class HomeMoviesMediumListItem implements Serializable {

    private String movieId, movieName, movieImage, movieGenre, movieDefinition, movieFile, movieAction, movieRating;

    /**
     * The parameter order puts rating before file and action, unlike the field declaration; since
     * all eight are strings, a misordered call compiles and stores values in the wrong fields.
     */
    public HomeMoviesMediumListItem(String movieId, String movieName, String movieImage, String movieGenre, String movieDefinition, String movieRating, String movieFile, String movieAction) {
        this.movieId = movieId;
        this.movieName = movieName;
        this.movieImage = movieImage;
        this.movieGenre = movieGenre;
        this.movieDefinition = movieDefinition;
        this.movieRating = movieRating;
        this.movieFile = movieFile;
        this.movieAction = movieAction;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getMovieImage() {
        return movieImage;
    }

    public String getMovieGenre() {
        return movieGenre;
    }

    public String getMovieDefinition() {
        return movieDefinition;
    }

    public String getMovieRating() {
        return movieRating;
    }

    public String getMovieFile() {
        return movieFile;
    }

    public String getMovieAction() {
        return movieAction;
    }
}
