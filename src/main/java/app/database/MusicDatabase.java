/*
 * Reads albums, songs, subgenres and artists from a local SQLite database and hands each list to
 * an ItemsView callback, or calls onLoadFailed when a loader finds nothing. Each load and search
 * method first calls resetIfUpgraded, opens a handle through the shared helper, walks a cursor and
 * closes both cursor and handle in a finally block. While building albums and songs, the loaders
 * call getCoverUrl, getArtistPath and getArtistNameForSong once per row. Those helpers reopen the
 * shared database field and take an extra reference, so their own close leaves the loader's handle
 * usable. Song and cover URLs are built from artist names and paths, with spaces replaced by %20,
 * and caught exceptions end in a short toast.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import app.listing.ItemsView;
import app.model.Album;
import app.model.Artist;
import app.model.Genre;
import app.model.Song;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One helper lasts for the object's lifetime. The database field is reassigned by every method and
 * helper call, so each finally closes whichever handle the field holds at that moment.
 */
public class MusicDatabase {

    /**
     * Used to build the helper and as the context for every error toast.
     */
    public Context context;
    public DatabaseHelper databaseHelper;
    /**
     * Shared by all methods, including the per-row helpers that run in the middle of a loader's
     * loop.
     */
    public SQLiteDatabase database;

    /**
     * No database is opened here; each method opens its own handle when it is called.
     */
    public MusicDatabase(Context context) {
        this.context=context;
        this.databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Loads at most the first 50 album rows and fills in each album's cover URL and artist path.
     * It then reports the list through onItemsLoaded, or calls onLoadFailed when the table
     * returned no rows. An exception thrown before the callback, including an IOException from
     * resetIfUpgraded, is shown as a toast and no callback runs.
     */
    public void loadAlbums(ItemsView<Album> itemsView) {
        List<Album> albumList = new ArrayList<>();

        try {
            databaseHelper.resetIfUpgraded();
            database = databaseHelper.getWritableDatabase();
            Cursor cursor = null;
            final String query = "SELECT * FROM albums LIMIT 50";

            try{
                cursor = database.rawQuery(query,null);
                // moveToFirst returns false for an empty result, so the do-while runs only when at
                // least one row exists, and the isAfterLast check at its end is reached only after
                // a real row.
                if(cursor != null && cursor.moveToFirst()) {

                    do {
                        Album album = new Album();
                        album.setId(cursor.getInt(0));
                        album.setArtistId(cursor.getInt(1));
                        album.setCoverPath(cursor.getString(2));
                        album.setPlaylistName(cursor.getString(3));
                        album.setAlbumName(cursor.getString(4));
                        // Columns are read by position from SELECT *. Adding or reordering
                        // columns in albums shifts every index here and in the two other album
                        // loaders.
                        album.setDescription(cursor.getString(5));
                        album.setReleaseDate(cursor.getLong(6));
                        album.setItunesUrl(cursor.getString(7));
                        album.setShortName(cursor.getString(8));

                        // Each album row triggers two more artist lookups, one here and one in
                        // getArtistPath. Fifty albums therefore cost one hundred extra queries.
                        album.setCoverUrl(getCoverUrl(album));

                        album.setArtistPath(getArtistPath(album));

                        albumList.add(album);
                        cursor.moveToNext();
                    }while (!cursor.isAfterLast());
                    cursor.close();
                }

                if(!albumList.isEmpty()) {
                    itemsView.onItemsLoaded(albumList);
                }else {
                  itemsView.onLoadFailed();
                }
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
                // The helper calls inside the loop reassign the field, so this closes the handle
                // they last stored there.
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.context,"Something went wrong, please stay with us, we are working.",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Uses the same column mapping as loadAlbums, with no row limit, keeping only albums whose
     * artist_id equals the artist's id. The id is quoted as text, so an artist with id 7 gives
     * WHERE artist_id = '7'.
     */
    public void loadAlbumsByArtist(Artist artist, ItemsView<Album> itemsView) {
        List<Album> albumList = new ArrayList<>();

        try {
            databaseHelper.resetIfUpgraded();
            database = databaseHelper.getWritableDatabase();
            Cursor cursor = null;
            final String query = "SELECT * FROM albums WHERE artist_id = '" + artist.getId() + "'";

            try{
                cursor = database.rawQuery(query,null);
                if(cursor != null && cursor.moveToFirst()) {

                    do {
                        Album album = new Album();
                        album.setId(cursor.getInt(0));
                        album.setArtistId(cursor.getInt(1));
                        album.setCoverPath(cursor.getString(2));
                        album.setPlaylistName(cursor.getString(3));
                        album.setAlbumName(cursor.getString(4));
                        album.setDescription(cursor.getString(5));
                        album.setReleaseDate(cursor.getLong(6));
                        album.setItunesUrl(cursor.getString(7));
                        album.setShortName(cursor.getString(8));

                        album.setCoverUrl(getCoverUrl(album));

                        album.setArtistPath(getArtistPath(album));

                        albumList.add(album);
                        cursor.moveToNext();
                    }while (!cursor.isAfterLast());
                    cursor.close();
                }

                if(!albumList.isEmpty()) {
                    itemsView.onItemsLoaded(albumList);
                }else {
                    itemsView.onLoadFailed();
                }
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.context,"Something went wrong, please stay with us, we are working.",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Works in two phases. It first collects up to 50 album ids linked to the subgenre, then looks
     * up each id in albums with its own query. Albums are reported in link-row order.
     */
    public void loadAlbumsBySubgenre(Genre subgenre, ItemsView<Album> itemsView) {
        List<Album> albumList = new ArrayList<>();
        List<Integer> albumIdList = new ArrayList<>();

        final String secondQuery = "SELECT * FROM albums WHERE album_id = '";
        try {
            databaseHelper.resetIfUpgraded();
            database = databaseHelper.getWritableDatabase();
            Cursor cursor = null;
            // Column 1 of subgenres_albums is read as the album id.
            String query = "SELECT * FROM subgenres_albums WHERE subgenre_id = '" + subgenre.getId() + "' LIMIT 50";
            cursor = database.rawQuery(query,null);

            // On an empty result moveToFirst leaves the cursor after the last row, so the while
            // loop runs zero times, the id list stays empty, and onLoadFailed is called at the
            // end.
            cursor.moveToFirst();
            try{
                while (!cursor.isAfterLast()) {
                    albumIdList.add(cursor.getInt(1));
                    cursor.moveToNext();
                }
            } finally {
                // The first handle is closed before the per-album queries. Each of those opens and
                // closes its own readable handle.
                cursor.close();
                database.close();
            }

            // There is one query per collected id. An id with no albums row adds nothing, and an
            // id that appears twice in the link table adds its album twice.
            for(int i = 0; i < albumIdList.size(); i++) {

                query = secondQuery + albumIdList.get(i) + "'";
                try {
                    databaseHelper.resetIfUpgraded();
                } catch (IOException e) {
                    // Error is not an Exception, so the catch at the end of this method does not
                    // take it, and it propagates to the caller without a toast.
                    throw new Error("UnableToUpdateDatabase");
                }
                // Kept in a local variable, so the helper calls inside the loop, which reassign
                // the shared field, do not change which handle this finally block closes.
                SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
                cursor = readableDatabase.rawQuery(query,null);
                try{
                    if(cursor != null) {
                        if(cursor.moveToFirst()) {
                            do {
                                Album album = new Album();
                                album.setId(cursor.getInt(0));
                                album.setArtistId(cursor.getInt(1));
                                album.setCoverPath(cursor.getString(2));
                                album.setPlaylistName(cursor.getString(3));
                                album.setAlbumName(cursor.getString(4));
                                album.setDescription(cursor.getString(5));
                                album.setReleaseDate(cursor.getLong(6));
                                album.setItunesUrl(cursor.getString(7));
                                album.setShortName(cursor.getString(8));

                                album.setCoverUrl(getCoverUrl(album));

                                album.setArtistPath(getArtistPath(album));

                                albumList.add(album);

                            } while (cursor.moveToNext());
                        }
                    }
                } finally {
                    if(cursor != null) {
                        cursor.close();
                    }
                    readableDatabase.close();
                }
            }
            if(!albumList.isEmpty()) {
                itemsView.onItemsLoaded(albumList);
            }else {
                itemsView.onLoadFailed();
            }
        } catch (Exception e) {
            Toast.makeText(this.context,"Something went wrong, please stay with us, we are working.",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Loads at most 70 songs. Only IOException is caught here, so a runtime exception from a query
     * or from getArtistNameForSong propagates to the caller.
     */
    public void loadSongs(ItemsView<Song> itemsView) {
        List<Song> songList = new ArrayList<>();
        try {
            databaseHelper.resetIfUpgraded();
            database = databaseHelper.getWritableDatabase();

            final String query = "SELECT * FROM songs LIMIT 70";
            Cursor cursor = null;

            try{
                cursor = database.rawQuery(query,null);
                if(cursor != null && cursor.moveToFirst()) {
                    do {
                        Song song = new Song();
                        // Song columns are read by position: 1 is the album id, 2 is the name,
                        // which is also used as the file name in the URL, and 5 is the artist
                        // name. Column 0 is not read.
                        song.setAlbumId(cursor.getInt(1));
                        song.setName(cursor.getString(2));
                        song.setArtistName(cursor.getString(5));
                        // The URL is host + /music/<artist name>/<file name>, the artist coming
                        // from the album and artist lookup; only spaces are replaced. Column 5 of
                        // songs is not used for it. With no match the artist part is empty.
                        song.setSongUrl(("http://he3.magnatune.com/music/" + getArtistNameForSong(song) + "/" + cursor.getString(2)).replaceAll(" ", "%20"));
                        songList.add(song);
                    }while (cursor.moveToNext());
                    cursor.close();
                }
                if(!songList.isEmpty()) {
                    itemsView.onItemsLoaded(songList);
                }else {
                    itemsView.onLoadFailed();
                }
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
                database.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this.context,"Something went wrong, please stay with us, we are working.",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads every song whose album_id equals the album's id, with no limit. Unlike loadSongs, it
     * catches any Exception and shows the toast.
     */
    public void loadSongsByAlbum(Album album, ItemsView<Song> itemsView) {
        List<Song> songList = new ArrayList<>();
        try {
            databaseHelper.resetIfUpgraded();
            database = databaseHelper.getWritableDatabase();

            final String query = "SELECT * FROM songs WHERE album_id = '" + album.getId() + "'";
            Cursor cursor = null;

            try{
                cursor = database.rawQuery(query,null);
                if(cursor != null && cursor.moveToFirst()) {
                    do {
                        Song song = new Song();
                        song.setAlbumId(cursor.getInt(1));
                        song.setName(cursor.getString(2));
                        song.setArtistName(cursor.getString(5));
                        // Example: an artist named "A B" and a file named "x y.mp3" give the path
                        // /music/A%20B/x%20y.mp3.
                        song.setSongUrl(("http://he3.magnatune.com/music/" + getArtistNameForSong(song) + "/" + cursor.getString(2)).replaceAll(" ", "%20"));
                        songList.add(song);
                    }while (cursor.moveToNext());
                    cursor.close();
                }
                if(!songList.isEmpty()) {
                    itemsView.onItemsLoaded(songList);
                }else {
                    itemsView.onLoadFailed();
                }
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
                database.close();
            }
        } catch (Exception e) {
            Toast.makeText(this.context,"Something went wrong, please stay with us, we are working.",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Reads the whole subgenres table with no limit, building each Genre from column 0 as the id
     * and column 1 as the name.
     */
    public void loadSubgenres(ItemsView<Genre> itemsView) {
        List<Genre> genreList = new ArrayList<>();
        try {
            databaseHelper.resetIfUpgraded();
            database = databaseHelper.getWritableDatabase();
            Cursor cursor = null;
            final String query = "SELECT * FROM subgenres ";

            try{
                cursor = database.rawQuery(query,null);
                if(cursor != null && cursor.moveToFirst()) {
                    do {
                        Genre genre = new Genre(cursor.getInt(0),cursor.getString(1));
                        genreList.add(genre);
                    }while (cursor.moveToNext());
                    cursor.close();
                }
                if(!genreList.isEmpty()) {
                    itemsView.onItemsLoaded(genreList);
                }else {
                    itemsView.onLoadFailed();
                }
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.context,"Something went wrong, please stay with us, we are working.",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads at most 50 artists, passing columns 0 to 5 to the Artist constructor in table order.
     * Only IOException is caught, so other failures propagate to the caller.
     */
    public void loadArtists(ItemsView<Artist> itemsView) {
        List<Artist> artistList = new ArrayList<>();
        try {
            databaseHelper.resetIfUpgraded();
            database = databaseHelper.getWritableDatabase();
            Cursor cursor = null;
            final String query = "SELECT * FROM artists LIMIT 50";

            try{
                cursor = database.rawQuery(query,null);
                if(cursor != null && cursor.moveToFirst()) {
                    do {
                        Artist artist = new Artist(cursor.getInt(0),
                                cursor.getString(1),cursor.getString(2),
                                cursor.getString(3),cursor.getString(4),
                                cursor.getString(5));

                        artistList.add(artist);
                    }while (cursor.moveToNext());
                    cursor.close();
                }
                if(!artistList.isEmpty()) {
                    itemsView.onItemsLoaded(artistList);
                }else {
                    itemsView.onLoadFailed();
                }
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
                database.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this.context,"Something went wrong, please stay with us, we are working.",Toast.LENGTH_SHORT).show();
        }

    }

    public void searchSongs(String songName,ItemsView<Song> itemsView) {
        List<Song> songList = new ArrayList<>();

        try {
            databaseHelper.resetIfUpgraded();
            database = databaseHelper.getWritableDatabase();

            // The search term is bound as a parameter rather than concatenated into the SQL, and
            // the results are capped at 75 rows.
            final String query = "SELECT * FROM songs WHERE name LIKE ? LIMIT 75";
            Cursor cursor = null;

            try{
                // The term is wrapped in wildcards as it is, so "a b" matches names holding "a b".
                cursor = database.rawQuery(query,new String[]{"%" + songName + "%"});
                if(cursor != null && cursor.moveToFirst()) {
                    do {
                        Song song = new Song();
                        song.setAlbumId(cursor.getInt(1));
                        song.setName(cursor.getString(2));
                        song.setArtistName(cursor.getString(5));
                        song.setSongUrl(("http://he3.magnatune.com/music/" + getArtistNameForSong(song) + "/" + cursor.getString(2)).replaceAll(" ", "%20"));
                        songList.add(song);
                    }while (cursor.moveToNext());
                    cursor.close();
                }
                // When nothing matches, the same term goes to searchSongsByRandomChar, which opens
                // its own handle and reports its own list through itemsView.
                if(songList.isEmpty()) {
                    searchSongsByRandomChar(songName,itemsView);
                }
                itemsView.onItemsLoaded(songList);
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
                database.close();
            }
        } catch (Exception e) {
            Toast.makeText(this.context,"Something went wrong, please stay with us, we are working.",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    // Fallback search on a single randomly picked character of the name.
    public final void searchSongsByRandomChar(String songName,ItemsView<Song> itemsView) {
        // Repeats the full-term search, closes that cursor, then searches on one character picked
        // from songName. Whatever that second search finds is reported, even if the list is empty.
        List<Song> songList = new ArrayList<>();
        Cursor cursor = null;
        try{
            // If opening the handle or the first query throws, a toast is shown and the method
            // returns before any callback runs.
            databaseHelper.resetIfUpgraded();
            database = databaseHelper.getWritableDatabase();
            // The result of this query is closed and replaced by the one below.
            cursor = database.rawQuery("SELECT * FROM songs WHERE name LIKE ?", new String[]{"%" + songName + "%"});
        } catch (Exception e) {
            Toast.makeText(this.context,"Something went wrong, please stay with us, we are working.",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        }
        try{
            try{
                // The index is Math.random() in [0, 1) times songName.length(), truncated, so it
                // runs from 0 to length - 1. For example, 0.73 * 5 = 3.65 gives 3.
                int randomInt = (int) (Math.random() * songName.length());

                String query = "SELECT * FROM songs WHERE name LIKE ? LIMIT 75";
                // For an empty songName the index is 0 and the name is empty, so charAt throws
                // and the outer catch shows the toast instead of calling itemsView.
                cursor.close();
                // Example: for "love" with index 2, the pattern is "%v%", which matches every song
                // name containing a v, capped at 75 rows.
                cursor = database.rawQuery(query,new String[]{"%" + songName.charAt(randomInt) + "%"});

                if(cursor != null && cursor.moveToFirst()) {
                    do {
                        Song song = new Song();
                        song.setAlbumId(cursor.getInt(1));
                        song.setName(cursor.getString(2));
                        song.setArtistName(cursor.getString(5));
                        song.setSongUrl(("http://he3.magnatune.com/music/" + getArtistNameForSong(song) + "/" + cursor.getString(2)).replaceAll(" ", "%20"));
                        songList.add(song);
                    }while (cursor.moveToNext());
                    cursor.close();
                }
                // The list is reported even when it is empty; this method never calls
                // onLoadFailed.
                itemsView.onItemsLoaded(songList);
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
                database.close();
            }
        } catch (Exception e) {
            Toast.makeText(this.context,"Something went wrong, please stay with us, we are working.",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Builds the album's cover URL from the artist's column 1 and the album's cover path. Example:
     * artist "A B" and cover path "C" give .../music/A%20B/C/cover_300.jpg.
     */
    public final String getCoverUrl(Album album) {
        String artistPath = "";
        String coverUrl = "";
        try {
            databaseHelper.resetIfUpgraded();
            database = databaseHelper.getWritableDatabase();
            // A loader may still be reading from this same connection, so this helper takes a
            // reference of its own, which its close below gives back.
            database.acquireReference();
        } catch (IOException e) {
            Toast.makeText(this.context,"Something went wrong, please stay with us, we are working.",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // The artist is matched on artists_id, using the album's artist id quoted as text.
        final String query = "SELECT * FROM artists WHERE artists_id = '" + album.getArtistId() + "'";

        Cursor cursor = database.rawQuery(query, null);
        // The loop visits every matching row and keeps the last row's column 1. With no match,
        // artistPath stays empty and the URL gets an empty segment: /music//C/cover_300.jpg.
        cursor.moveToFirst();
        try {
            while (!cursor.isAfterLast()) {
                artistPath = cursor.getString(1);
                cursor.moveToNext();
            }
            coverUrl = "http://he3.magnatune.com/music/" + artistPath + "/" + album.getCoverPath() + "/cover_300.jpg";
            return coverUrl.replaceAll(" ", "%20");
        } finally {
            cursor.close();
            // Releases the reference taken above, so the handle the calling loader is still
            // reading from remains open.
            database.close();
        }
    }

    /**
     * Returns column 1 of the first artist row matching the album's artist id. It returns an empty
     * string when no row matches or when resetIfUpgraded throws.
     */
    public final String getArtistPath(Album album) {
        String artistPath = "";
        Cursor cursor = null;
        try {
            databaseHelper.resetIfUpgraded();
            database = databaseHelper.getWritableDatabase();
            // A loader may still be reading from this same connection, so this helper takes a
            // reference of its own, which its close below gives back.
            database.acquireReference();
            try {
                final String query = "SELECT * FROM artists WHERE artists_id = '" + album.getArtistId() + "'";

                cursor = database.rawQuery(query, null);
                try {
                    // The row count is checked first, so column 1 is read only from a real row.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        artistPath = cursor.getString(1);
                    }
                } finally {
                    cursor.close();
                }
            } finally {
                database.close();
            }
        } catch (IOException e) {
            Toast.makeText(this.context,"Something went wrong, please stay with us, we are working.",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        return artistPath;
    }

    /**
     * Finds the artist name in two lookups: the song's album gives an artist id from column 1, and
     * that id gives the artist row's column 1. An IOException from resetIfUpgraded becomes an
     * Error, which no caller in this class catches.
     */
    public final String getArtistNameForSong(Song songForSearch) {
        String artistName = "";
        Cursor cursor1 = null;
        Cursor cursor2 = null;
        try {
            databaseHelper.resetIfUpgraded();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }
        database = databaseHelper.getWritableDatabase();
        // A loader may still be reading from this same connection, so this helper takes a
        // reference of its own, which its close below gives back.
        database.acquireReference();
        try {
            // If no album row matches, the id stays 0 and the second lookup still runs with '0'.
            // An empty string results unless an artist row has that id.
            int artistId = 0;
            cursor1 = database.rawQuery("SELECT * FROM albums WHERE album_id = '" + songForSearch.getAlbumId() + "'", null);
            if (cursor1.getCount() > 0) {
                cursor1.moveToFirst();
                artistId = cursor1.getInt(1);
            }
            cursor2 = database.rawQuery("SELECT * FROM artists WHERE artists_id = '" + artistId + "'", null);
            if (cursor2.getCount() > 0) {
                cursor2.moveToFirst();
                // Column 1 of artists is the name, which also serves as the path in getCoverUrl
                // and getArtistPath.
                artistName = cursor2.getString(1);
            }

        } finally {
            if (cursor1 != null) {
                cursor1.close();
            }
            if (cursor2 != null) {
                cursor2.close();
            }
            // Closing the handle gives back the reference taken above, so the loader that called
            // this method keeps its cursor's handle open.
            database.close();
        }

        return artistName;
    }

}
