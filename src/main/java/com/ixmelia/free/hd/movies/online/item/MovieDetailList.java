/*
 * Serializable read-only record of a movie's full details: fourteen strings plus a list of related
 * movies. All of them are set by the one constructor and exposed through getters, and the class
 * has no setters.
 */
package com.ixmelia.free.hd.movies.online.item;

import java.io.Serializable;
import java.util.List;

public class MovieDetailList implements Serializable {

    /**
     * genre and movieGenre are separate fields filled from separate constructor arguments;
     * getGenre and getMovieGenre each return their own value.
     */
    private String movieId, movieName, movieImage, genre, movieCoverImage, movieDefinition, movieRating,
            movieVideoId, movieDescription, movieGenre, movieActors, movieDirectors, movieYear, movieCountry;

    /**
     * Stored by reference: the getter returns the same list the caller passed in, so changes made
     * through either are seen by both, and a null list is returned as null. Serializing this
     * object succeeds only if that list and its RelatedMovieItem elements are serializable.
     */
    private List<RelatedMovieItem> moviesRelatedList;

    /**
     * Fourteen string parameters precede the list, in field order; a misplaced string still
     * compiles.
     */
    public MovieDetailList(String movieId, String movieName, String movieImage, String genre, String movieCoverImage, String movieDefinition, String movieRating, String movieVideoId, String movieDescription, String movieGenre, String movieActors, String movieDirectors, String movieYear, String movieCountry, List<RelatedMovieItem> moviesRelatedList) {
        this.movieId = movieId;
        this.movieName = movieName;
        this.movieImage = movieImage;
        this.genre = genre;
        this.movieCoverImage = movieCoverImage;
        this.movieDefinition = movieDefinition;
        this.movieRating = movieRating;
        this.movieVideoId = movieVideoId;
        this.movieDescription = movieDescription;
        this.movieGenre = movieGenre;
        this.movieActors = movieActors;
        this.movieDirectors = movieDirectors;
        this.movieYear = movieYear;
        this.movieCountry = movieCountry;
        this.moviesRelatedList = moviesRelatedList;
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

    public String getGenre() {
        return genre;
    }

    public String getMovieCoverImage() {
        return movieCoverImage;
    }

    public String getMovieDefinition() {
        return movieDefinition;
    }

    public String getMovieRating() {
        return movieRating;
    }

    public String getMovieVideoId() {
        return movieVideoId;
    }

    public String getMovieDescription() {
        return movieDescription;
    }

    public String getMovieGenre() {
        return movieGenre;
    }

    public String getMovieActors() {
        return movieActors;
    }

    public String getMovieDirectors() {
        return movieDirectors;
    }

    public String getMovieYear() {
        return movieYear;
    }

    public String getMovieCountry() {
        return movieCountry;
    }

    public List<RelatedMovieItem> getMoviesRelatedList() {
        return moviesRelatedList;
    }
}
