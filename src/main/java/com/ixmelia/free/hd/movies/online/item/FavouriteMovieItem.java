/*
 * Serializable, mutable record of one favourite movie: id, name, image, genre, cover image, rating
 * and country, all strings, each with a getter and a setter.
 */
package com.ixmelia.free.hd.movies.online.item;

import java.io.Serializable;

public class FavouriteMovieItem implements Serializable {

    /**
     * No field is validated; empty or null strings are stored as given.
     */
    private String movieId, movieName, movieImage, movieGenre, movieCoverImage, movieRating, movieCountry;

    /**
     * Leaves every field null; callers fill it through the setters, and any field left unset reads
     * back as null.
     */
    public FavouriteMovieItem() {
    }

    /**
     * All seven parameters are strings in the order id, name, image, genre, cover image, rating,
     * country; a swapped argument compiles without error and lands in the wrong field.
     */
    public FavouriteMovieItem(String movieId, String movieName, String movieImage, String movieGenre, String movieCoverImage, String movieRating, String movieCountry) {
        this.movieId = movieId;
        this.movieName = movieName;
        this.movieImage = movieImage;
        this.movieGenre = movieGenre;
        this.movieCoverImage = movieCoverImage;
        this.movieRating = movieRating;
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

    public String getMovieCoverImage() {
        return movieCoverImage;
    }

    public String getMovieRating() {
        return movieRating;
    }

    public String getMovieGenre() {
        return movieGenre;
    }

    public String getMovieCountry() {
        return movieCountry;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public void setMovieImage(String movieImage) {
        this.movieImage = movieImage;
    }

    public void setMovieGenre(String movieGenre) {
        this.movieGenre = movieGenre;
    }

    public void setMovieCoverImage(String movieCoverImage) {
        this.movieCoverImage = movieCoverImage;
    }

    public void setMovieRating(String movieRating) {
        this.movieRating = movieRating;
    }

    public void setMovieCountry(String movieCountry) {
        this.movieCountry = movieCountry;
    }

}
