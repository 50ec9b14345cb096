package com.ixmelia.free.hd.movies.online.item;

import java.io.Serializable;

/**
 * Serializable related movie of a detail page. It travels inside MovieDetailList and as the
 * "array" argument of RelatedFragment, so it must stay Serializable.
 */
public class RelatedMovieItem implements Serializable {

    private String movieId, movieName, movieImage, genre, movieCoverImage, movieDefinition, movieRating,
            movieVideoId, movieDescription, movieGenre, movieActors, movieDirectors, movieYear;

    /**
     * Arguments: id, name, image, genre, cover image, definition, rating, video id, description,
     * movie genre, actors, directors, year. The separate genre and movieGenre are the fourth and
     * tenth arguments; getMovieGenre returns the tenth, as in MovieDetailList.
     */
    public RelatedMovieItem(String movieId, String movieName, String movieImage, String genre, String movieCoverImage, String movieDefinition, String movieRating, String movieVideoId, String movieDescription, String movieGenre, String movieActors, String movieDirectors, String movieYear) {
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

    public String getMovieRating() {
        return movieRating;
    }

    public String getMovieGenre() {
        return movieGenre;
    }
}
