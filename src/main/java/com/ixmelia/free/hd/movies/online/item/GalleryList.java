package com.ixmelia.free.hd.movies.online.item;

import java.io.Serializable;

/**
 * One gallery image address, fixed after construction.
 */
public class GalleryList implements Serializable {

    private String image;

    public GalleryList(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
