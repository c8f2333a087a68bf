/*
 * A genre's id and name as an Item, Serializable so it can travel in a Bundle or Intent.
 */
package app.model;

import app.listing.Item;

import java.io.Serializable;

public class Genre implements Item, Serializable {
    public int genreId;
    public String name;

    public Genre(int id, String name) {
        this.genreId = id;
        this.name = name;
    }

    public int getId() {
        return genreId;
    }

    public String getName() {
        return name;
    }
}
