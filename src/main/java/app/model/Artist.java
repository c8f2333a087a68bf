/*
 * One artist's stored fields as an Item, with getId returning artistId. Being Serializable lets a
 * whole Artist be put into a Bundle or Intent extra.
 */
package app.model;

import app.listing.Item;

import java.io.Serializable;

public class Artist implements Item, Serializable {
    public int artistId;
    public String name;
    public String description;
    public String homepage;
    public String bio;
    public String photo;

    public Artist(int id, String name, String description, String homepage, String bio, String photo) {
        this.artistId = id;
        this.name = name;
        this.description = description;
        this.homepage = homepage;
        this.bio = bio;
        this.photo = photo;
    }

    public int getId() {
        return artistId;
    }
}
