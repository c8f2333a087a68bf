/*
 * Drives the list and detail screens through Robolectric with real row-click intents and checks
 * titles, row names, menu dialogs and links. Helpers start a screen and idle the main looper,
 * click a drawer row by its shown name, read a list's row names in sorted order, and read a menu
 * dialog as title and message. Further tests cover search with its fallback, an empty load showing
 * the error view, and the Song title and MusicDatabase cover URL rules.
 */
package com.fentetix.mangotube.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ItemListActivity;
import app.adapter.AlbumAdapter;
import app.database.MusicDatabase;
import app.model.Album;
import app.model.Artist;
import app.model.Song;

import com.fentetix.mangotube.music.activities.AlbumsActivity;
import com.fentetix.mangotube.music.activities.MainActivity;
import com.fentetix.mangotube.music.activities.SearchActivity;
import com.fentetix.mangotube.music.activities.SongsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The list and detail screens, joined as the app joins them: a row click's Intent starts the
 * next screen, which reads music.db. The screen is tall enough to show every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CatalogueTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup runs create, start and resume; idling afterwards lets posted loads finish before the
     * caller asserts.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens a list from the drawer, clicks the row showing the name and returns the Intent. */
    static Intent clickRow(int drawerPosition, String name) {
        MainActivity main = start(MainActivity.class, null);
        MainActivityTest.clickDrawer(main, drawerPosition);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Only attached children are searched, so a row laid out off screen would be missed and
        // end in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (LaunchTest.texts(row).contains(name)) {
                row.performClick();
                // The next started intent is what the row click asked for; callers pass it to
                // start() to open the next screen.
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError(name + " not shown");
    }

    static List<String> names(ItemListActivity<?> screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        // Natural String order, so checks ignore row order: "Paper Boats" and "Harbour Light" come
        // back with Harbour first.
        names.sort(null);
        return names;
    }

    static String dialogText(Activity activity, int menuItem) {
        activity.onOptionsItemSelected(new RoboMenuItem(menuItem));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Title and message are joined with "|", so a dialog titled T with message M gives "T|M".
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText() + "|"
                + ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }

    @Test
    public void artistOpensItsAlbumsWithItsMenu() {
        // The intent from the artist row opens AlbumsActivity, titled with the artist's name.
        AlbumsActivity albums = start(AlbumsActivity.class, clickRow(2, "Ana Lark"));
        assertEquals("Ana Lark", albums.getSupportActionBar().getTitle());
        assertEquals(List.of("lark-quietrooms", "lark-saltlines"), names(albums));

        albums.onOptionsItemSelected(new RoboMenuItem(R.id.action_homepage));
        assertEquals("http://magnatune.com/artists/ana_lark", shadowOf(albums).getNextStartedActivity().getDataString());
        // Bio and description menu items both open a dialog titled with the artist's name.
        assertEquals("Ana Lark|Ana Lark writes quiet songs about the sea.", dialogText(albums, R.id.action_bio));
        assertEquals("Ana Lark|Folk singer from a small coastal town.", dialogText(albums, R.id.action_description));
    }

    @Test
    public void genreOpensAlbumsOfThatSubgenre() {
        // A genre opens the same AlbumsActivity, marked by the subtitle "Genre" and filtered by
        // subgenre.
        AlbumsActivity albums = start(AlbumsActivity.class, clickRow(4, "Ambient"));
        assertEquals("Genre", albums.getSupportActionBar().getSubtitle());
        assertEquals(List.of("fern-glasshouse", "fern-winterspores"), names(albums));
    }

    @Test
    public void albumOpensItsSongsWithItsMenu() {
        SongsActivity songs = start(SongsActivity.class, clickRow(3, "lark-quietrooms"));
        // The action bar shows the album's title, not the name text its row showed.
        assertEquals("Quiet Rooms", songs.getSupportActionBar().getTitle());
        assertEquals(List.of("Harbour Light", "Paper Boats"), names(songs));

        // The release date dialog puts the quoted album title in its title and the formatted date
        // as its message.
        assertEquals("'Quiet Rooms' album was released: |01-01-2010", dialogText(songs, R.id.action_release_date));
        assertEquals("Quiet Rooms|Songs recorded at home.", dialogText(songs, R.id.action_description));
        songs.onOptionsItemSelected(new RoboMenuItem(R.id.action_homepage));
        assertEquals("http://magnatune.com/artists/albums/quietrooms", shadowOf(songs).getNextStartedActivity().getDataString());
        songs.onOptionsItemSelected(new RoboMenuItem(R.id.action_buy_on_itunes));
        assertEquals("https://itunes.example/album/quiet-rooms", shadowOf(songs).getNextStartedActivity().getDataString());
    }

    static SearchActivity search(String query) {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
        // setClass makes the ACTION_SEARCH intent explicit, so Robolectric builds SearchActivity
        // with the query extra.
        return start(SearchActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    @Test
    public void searchFindsByNameThenFallsBackToOneLetter() {
        SearchActivity hit = search("Harbour Light");
        // An exact title returns just that song, whose URL percent-encodes spaces and joins
        // artist, album and title with " - ".
        assertEquals(1, hit.items.size());
        assertEquals("Harbour Light", hit.items.get(0).getTitle());
        assertEquals("http://he3.magnatune.com/music/Ana%20Lark/Ana%20Lark%20-%20Quiet%20Rooms%20-%20Harbour%20Light.mp3",
                hit.items.get(0).url);
        // Up finishes the search screen.
        hit.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(hit.isFinishing());

        // No name holds "aaa", every name but one holds "a".
        SearchActivity fallback = search("aaa");
        assertEquals(9, fallback.items.size());
        // The fallback found songs, so the error view stays hidden.
        assertEquals(View.GONE, fallback.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void aLoadThatFindsNothingShowsTheErrorView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumsActivity.class)
                .putExtra("artist", new Artist(99, "Nobody", null, null, null, null));
        AlbumsActivity albums = start(AlbumsActivity.class, intent);
        assertTrue(albums.items.isEmpty());
        // An empty result shows the error layout instead of rows.
        assertEquals(View.VISIBLE, albums.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void songTitleAndCoverUrlRules() {
        Song song = new Song();
        song.setName("Ana Lark - Quiet Rooms - Harbour Light.mp3");
        // getTitle drops the leading artist and album parts and the ".mp3" extension; a name
        // without dashes just loses its extension.
        assertEquals("Harbour Light", song.getTitle());
        song.setName("Harbour Light.mp3");
        assertEquals("Harbour Light", song.getTitle());

        MusicDatabase database = new MusicDatabase(RuntimeEnvironment.getApplication());
        Album album = new Album();
        album.setArtistId(1);
        album.setCoverPath("Quiet Rooms");
        // The cover URL is built from the artist name found by artistId and the cover path, each
        // percent-encoded, ending in cover_300.jpg.
        assertEquals("http://he3.magnatune.com/music/Ana%20Lark/Quiet%20Rooms/cover_300.jpg", database.getCoverUrl(album));
        album.setArtistId(99);
        // An artist id with no match leaves the artist segment empty, giving a double slash rather
        // than an error.
        assertEquals("http://he3.magnatune.com/music//Quiet%20Rooms/cover_300.jpg", database.getCoverUrl(album));
    }
}
