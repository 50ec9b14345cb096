package com.ixmelia.free.hd.movies.online.item;

import java.io.Serializable;

/**
 * Serializable slider entry of the home screen. All eight values are strings and fixed after
 * construction.
 */
public class MoviesList implements Serializable {

    private String movieId, movieName, movieImage, movieGenre, movieDefinition, movieRating, type, url;

    /**
     * HomeFragment passes the server's "file" as type and its "action" as url, in this order: id,
     * name, image, genre, definition, rating, type, url.
     */
    public MoviesList(String movieId, String movieName, String movieImage, String movieGenre, String movieDefinition, String movieRating, String type, String url) {
        this.movieId = movieId;
        this.movieName = movieName;
        this.movieImage = movieImage;
        this.movieGenre = movieGenre;
        this.movieDefinition = movieDefinition;
        this.movieRating = movieRating;
        this.type = type;
        this.url = url;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getMovieImage() {
        return movieImage;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
