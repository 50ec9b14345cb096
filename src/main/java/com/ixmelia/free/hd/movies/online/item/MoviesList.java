package com.ixmelia.free.hd.movies.online.item;

/**
 * Slider entry of the home screen: the same eight values as a medium home-list entry.
 * HomeFragment passes the server's "file" as type and its "action" as url, in this order: id,
 * name, image, genre, definition, rating, type, url.
 */
public class MoviesList extends HomeMoviesMediumListItem {

    public MoviesList(String movieId, String movieName, String movieImage, String movieGenre, String movieDefinition, String movieRating, String type, String url) {
        super(movieId, movieName, movieImage, movieGenre, movieDefinition, movieRating, type, url);
    }
}
