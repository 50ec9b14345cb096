package com.ixmelia.free.hd.movies.online.item;

import java.io.Serializable;

/**
 * Language id with its display name, both strings and fixed after construction.
 */
public class LanguageList implements Serializable {

    private String language_id, language_name;

    public LanguageList(String language_id, String language_name) {
        this.language_id = language_id;
        this.language_name = language_name;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public String getLanguage_name() {
        return language_name;
    }
}
