/*
 * A song assembled through setters. setName stores the file name in path, and getTitle derives a
 * display title from it.
 */
package app.model;

import app.listing.Item;

public class Song implements Item {
    public String url;
    public String path;
    public String artist;
    public int duration;
    public int albumId;

    public int getDuration() {
        return duration;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setName(String name) {
        this.path = name;
    }

    public void setArtistName(String artistName) {
        this.artist = artistName;
    }

    public void setSongUrl(String songUrl) {
        this.url = songUrl;
    }

    public String getTitle() {
        // Drops text up to and including the first two hyphens, then the first dot and everything
        // after it. For example, "01 - Artist - Track.mp3" becomes "Artist - Track.mp3", then
        // "Track.mp3", then "Track". When a hyphen is missing, indexOf gives -1, so that step
        // keeps the whole string.
        String filename = path.substring(path.indexOf("-") + 1).trim();
        filename = filename.substring(filename.indexOf("-") + 1).trim();
        String[] array = filename.split("\\.", 2);
        filename = array[0];
        return filename;
    }
}
