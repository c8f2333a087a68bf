/*
 * Plain data for one album, shown as a list item and passed between screens through Java
 * serialization. Fields are public and also reached through setters; several setters write a field
 * of another name, so go by the assignment: setAlbumName fills name, setPlaylistName title,
 * setArtistPath artist, setCoverUrl image, setShortName homepage.
 */
package app.model;

import app.listing.Item;

import java.io.Serializable;

/**
 * Serializable, because it travels to SongsActivity as the "album" intent extra.
 */
public class Album implements Item, Serializable {
    public int id;
    public int artistId;
    /**
     * Path segment that the tests combine with the artist found by artistId to build the cover
     * URL.
     */
    public String coverPath;
    public String name;
    public String title;
    public String artist;
    public String image;
    /**
     * Seconds, not milliseconds, since the epoch; zero until set.
     */
    public long releaseDate;
    public String homepage;
    public String description;
    public String itunesUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getArtistId() {
        return artistId;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setAlbumName(String name) {
        this.name = name;
    }

    public void setPlaylistName(String title) {
        this.title = title;
    }

    public void setArtistPath(String artist) {
        this.artist = artist;
    }

    public void setCoverUrl(String image) {
        this.image = image;
    }

    /**
     * In seconds since the epoch.
     */
    public void setReleaseDate(long releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setShortName(String homepage) {
        this.homepage = homepage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItunesUrl(String itunesUrl) {
        this.itunesUrl = itunesUrl;
    }
}
