package com.ixmelia.free.hd.movies.online.item;

import java.io.Serializable;

/**
 * Serializable search result. All thirteen values are strings and fixed after construction.
 */
public class SearchItem implements Serializable {

    private String movieId, movieName, movieImage, genre, movieCoverImage, movieDefinition, movieRating,
            movieVideoId, movieDescription, movieGenre, movieDirectors, movieYear, movieCountry;

    /**
     * Arguments follow the order SearchFragment reads the response keys in: id, name, image,
     * genre, cover image, definition, rating, video id, description, movie genre, directors, year,
     * country. All are strings, so swapped arguments still compile.
     */
    public SearchItem(String movieId, String movieName, String movieImage, String genre, String movieCoverImage, String movieDefinition, String movieRating, String movieVideoId, String movieDescription, String movieGenre, String movieDirectors, String movieYear, String movieCountry) {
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
        this.movieDirectors = movieDirectors;
        this.movieYear = movieYear;
        this.movieCountry = movieCountry;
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
