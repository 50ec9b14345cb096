package com.ixmelia.free.hd.movies.online.item;

import java.io.Serializable;
import java.util.List;

/**
 * A language section: id, name and that language's movies.
 */
public class OtherLanguageList implements Serializable {

    private String language_id, language_name;

    /**
     * Stored as passed, not copied. Serializing this object also serializes the list, so the
     * runtime list type must be Serializable.
     */
    private List<MovieList> movieLists;

    public OtherLanguageList(String language_id, String language_name, List<MovieList> movieLists) {
        this.language_id = language_id;
        this.language_name = language_name;
        this.movieLists = movieLists;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public List<MovieList> getMovieLists() {
        return movieLists;
    }
}
