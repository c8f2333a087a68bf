/*
 * Lists albums in a grid for either an artist or a genre, chosen by which extra the launching
 * intent carries; "artist" is checked first, so an intent with both is treated as an artist list.
 * It overrides the ItemListActivity hooks for adapter, layout, span count, title, subtitle and
 * loading. getListTitle is the only method that reads the model out of the intent into the artist
 * or genre field, so loadData and the artist menu actions depend on it having run first. Genre
 * lists get a search box; artist lists get homepage, bio and description actions.
 */
package com.fentetix.mangotube.music.activities;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import app.activity.ItemListActivity;
import app.adapter.AlbumAdapter;
import app.model.Album;
import app.model.Artist;
import app.model.Genre;

import com.fentetix.mangotube.music.R;
import com.fentetix.mangotube.music.app.App;

public class AlbumsActivity extends ItemListActivity<Album> {
    /**
     * Set by getListTitle when the intent has an "artist" extra; stays null for genre lists.
     */
    public Artist artist;
    public Genre  genre;

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The adapter wraps the items list inherited from the base class.
        return new AlbumAdapter(items);
    }

    @Override
    public GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(this, getSpanCount(this));
    }

    @Override
    public int getSpanCount(Context context) {
        // Three columns in landscape and two in any other orientation, so a portrait screen shows
        // albums two per row.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;
    }

    @Override
    public String getListTitle() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("artist")) {
                // Deserialized from the intent and stored so loadData and the menu actions can use
                // it; the title is the artist's name.
                artist = (Artist) getIntent().getSerializableExtra("artist");
                return artist.name;
            } else if (getIntent().hasExtra("genre")) {
                genre = (Genre) getIntent().getSerializableExtra("genre");
                return genre.name;
            }
        }
        // With neither extra there is no title.
        return null;

    }

    @Override
    public String getSubtitle() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("artist")) {
                // Labels the kind of list, with the same extra precedence as getListTitle.
                return "Artist";
            } else if (getIntent().hasExtra("genre")) {
                return "Genre";
            }
        }
        return null;
    }

    @Override
    public void loadData() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("artist")) {
                // Passes the model stored by getListTitle along with this activity; if
                // getListTitle has not run, the field is still null.
                Loader.load(artist, this);
            } else if (getIntent().hasExtra("genre")) {
                Loader.load(genre, this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent() != null) {
            if (getIntent().hasExtra("genre")) {
                // Only genre lists get a search box, bound to SearchActivity as the searchable
                // component so a submitted query opens it.
                getMenuInflater().inflate(R.menu.menu_search, menu);

                SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                SearchView    searchView    = (SearchView) menu.findItem(R.id.search).getActionView();
                searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this,
                        SearchActivity.class)));
            } else if (getIntent().hasExtra("artist")) {
                // Artist lists get the artist actions; with neither extra the menu stays empty,
                // though true is still returned.
                getMenuInflater().inflate(R.menu.menu_artist, menu);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (getIntent() != null) {
            if (getIntent().hasExtra("artist")) {
                if (id == R.id.action_homepage) {
                    try {
                        // The homepage field, the artist's page name, is the URL's path segment.
                        Uri uri = Uri.parse("http://magnatune.com/artists/" + artist.homepage);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // If no app can open the page, an interstitial is requested and a toast
                        // reports the missing homepage.
                        App.showInterstitialAd();
                        Toast.makeText(this, "No Artist Homepage", Toast.LENGTH_SHORT)
                                .show();
                    } catch (UnsatisfiedLinkError e) {
                        e.printStackTrace();
                        Toast.makeText(this, "No Artist Homepage", Toast.LENGTH_SHORT)
                                .show();
                    }
                    return true;
                } else if (id == R.id.action_bio) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(artist.name);

                    // The dialog body comes from the bio field.
                    builder.setMessage(artist.bio);
                    // A null listener lets the OK button simply close the dialog.
                    builder.setPositiveButton(getString(R.string.dialog_ok), null);
                    android.app.Dialog dialog = builder.create();
                    dialog.show();
                    return true;
                } else if (id == R.id.action_description) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(artist.name);

                    // The dialog body comes from the description field.
                    builder.setMessage(artist.description);
                    builder.setPositiveButton(getString(R.string.dialog_ok), null);
                    android.app.Dialog dialog = builder.create();
                    dialog.show();
                    return true;
                } else if (id == android.R.id.home) {
                    onBackPressed();
                    return true;
                }
            } else if (getIntent().hasExtra("genre")) {
                if (id == android.R.id.home) {
                    onBackPressed();
                    return true;
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
