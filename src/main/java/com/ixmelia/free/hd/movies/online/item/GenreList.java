/*
 * Serializable pair of a genre name and its count, both strings, fixed at construction with no
 * setters.
 */
package com.ixmelia.free.hd.movies.online.item;

import java.io.Serializable;

public class GenreList implements Serializable {

    private String genreName, genreCount;


    public GenreList(String genreName, String genreCount) {
        this.genreName = genreName;
        this.genreCount = genreCount;
    }

    public String getGenreName() {
        return genreName;
    }

    public String getGenreCount() {
        return genreCount;
    }
}
