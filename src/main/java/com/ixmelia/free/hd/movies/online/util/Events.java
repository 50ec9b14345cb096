package com.ixmelia.free.hd.movies.online.util;

/**
 * Event types posted on GlobalBus.
 */
public class Events {

    /**
     * Posted after a movie is added to or removed from the favourites.
     */
    public static class Favourite {

        private String message;

        public Favourite(String message) {
            this.message = message;
        }
    }
}
