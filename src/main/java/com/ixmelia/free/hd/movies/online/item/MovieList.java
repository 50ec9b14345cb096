/*
 * Serializable record of a movie listing with snake_case string fields: ids, language name and
 * background, genre id, title, two cover and two thumbnail variants, average and total rate. It
 * can be built empty or from all twelve values. Six fields have setters, and the other six are
 * fixed once the constructor sets them.
 */
package com.ixmelia.free.hd.movies.online.item;

import java.io.Serializable;

public class MovieList implements Serializable {

    /**
     * All twelve values are strings, including ids and ratings; nothing is parsed or checked here.
     */
    private String id, language_id, language_name, language_bg, genre_id,
            movie_title, movie_cover_b, movie_cover_s, movie_thumbnail_b,
            movie_thumbnail_s, rate_avg, total_rate;

    /**
     * Leaves all fields null; only id, language_name, movie_title, movie_cover_b,
     * movie_thumbnail_s and rate_avg can be filled afterwards, so the other six stay null on an
     * object built this way.
     */
    public MovieList() {
    }

    /**
     * Parameters match the field order; since all twelve are strings, a swapped pair such as the
     * _b and _s variants compiles without error.
     */
    public MovieList(String id, String language_id, String language_name, String language_bg, String genre_id, String movie_title, String movie_cover_b, String movie_cover_s, String movie_thumbnail_b, String movie_thumbnail_s, String rate_avg, String total_rate) {
        this.id = id;
        this.language_id = language_id;
        this.language_name = language_name;
        this.language_bg = language_bg;
        this.genre_id = genre_id;
        this.movie_title = movie_title;
        this.movie_cover_b = movie_cover_b;
        this.movie_cover_s = movie_cover_s;
        this.movie_thumbnail_b = movie_thumbnail_b;
        this.movie_thumbnail_s = movie_thumbnail_s;
        this.rate_avg = rate_avg;
        this.total_rate = total_rate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public void setLanguage_name(String language_name) {
        this.language_name = language_name;
    }

    public String getLanguage_bg() {
        return language_bg;
    }

    public String getGenre_id() {
        return genre_id;
    }

    public String getMovie_title() {
        return movie_title;
    }

    public void setMovie_title(String movie_title) {
        this.movie_title = movie_title;
    }

    public String getMovie_cover_b() {
        return movie_cover_b;
    }

    public void setMovie_cover_b(String movie_cover_b) {
        this.movie_cover_b = movie_cover_b;
    }

    public String getMovie_cover_s() {
        return movie_cover_s;
    }

    public String getMovie_thumbnail_b() {
        return movie_thumbnail_b;
    }

    public String getMovie_thumbnail_s() {
        return movie_thumbnail_s;
    }

    public void setMovie_thumbnail_s(String movie_thumbnail_s) {
        this.movie_thumbnail_s = movie_thumbnail_s;
    }

    public String getRate_avg() {
        return rate_avg;
    }

    public void setRate_avg(String rate_avg) {
        this.rate_avg = rate_avg;
    }

    public String getTotal_rate() {
        return total_rate;
    }

}
