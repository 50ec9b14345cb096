/*
 * Serializable record of one country entry: code, name and movie count, all held as strings and
 * set only by the constructor, since the class has no setters.
 */
package com.ixmelia.free.hd.movies.online.item;

import java.io.Serializable;

public class CountryList implements Serializable {

    private String countryCode, countryName, moviesCount;

    public CountryList(String countryCode, String countryName, String moviesCount) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.moviesCount = moviesCount;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getMoviesCount() {
        return moviesCount;
    }

}
