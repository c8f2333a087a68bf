package com.fentetix.mangotube.music.activities;

import app.activity.ItemListActivity;
import app.model.Album;
import app.model.Artist;
import app.model.Genre;
import app.model.Song;

/**
 * Hands each detail screen's load to the screen's own MusicDatabase, with the screen as the
 * receiver of the results.
 */
final class Loader {

    static void load(Artist artist, ItemListActivity<Album> activity) {
        activity.presenter.loadAlbumsByArtist(artist, activity);
    }

    static void load(Genre genre, ItemListActivity<Album> activity) {
        activity.presenter.loadAlbumsBySubgenre(genre, activity);
    }

    static void load(Album album, ItemListActivity<Song> activity) {
        activity.presenter.loadSongsByAlbum(album, activity);
    }

    static void load(String query, ItemListActivity<Song> activity) {
        activity.presenter.searchSongs(query, activity);
    }
}
