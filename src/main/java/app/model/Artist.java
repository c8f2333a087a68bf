package app.model;

import app.listing.Item;

import java.io.Serializable;

/**
 * Serializable, so any field added later must be serializable too or marked transient.
 */
public class Artist implements Item, Serializable {
    public int artistId;
    public String name;
    public String artworkPath;
    public String biography;
    public String website;
    public String country;

    public Artist(int id, String name, String artworkPath, String biography, String website, String country) {
        this.artistId = id;
        this.name = name;
        this.artworkPath = artworkPath;
        this.biography = biography;
        this.website = website;
        this.country = country;
    }

    public int getId() {
        return artistId;
    }
}
