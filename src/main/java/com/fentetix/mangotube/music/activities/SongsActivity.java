/*
 * Lists the songs of one album taken from the launching intent's "album" extra, in a grid with two
 * columns in landscape and one otherwise. getListTitle is the only method that stores the album,
 * and loadData and every menu action read that field. The album menu opens the album's web page or
 * store link, shows its description, or formats its release date into a dialog; the up arrow goes
 * back.
 */
package com.fentetix.mangotube.music.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import app.activity.ItemListActivity;
import app.adapter.SongAdapter;
import app.dialog.ConfirmClickListener;
import app.model.Album;
import app.model.Song;

import com.fentetix.mangotube.music.R;
import com.fentetix.mangotube.music.app.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SongsActivity extends ItemListActivity<Song> {
    public Album album;

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new SongAdapter(items);
    }

    @Override
    public int getSpanCount(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    @Override
    public GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(this, getSpanCount(this));
    }

    @Override
    public String getListTitle() {
        if (getIntent() != null) {
            // Read afresh from the intent on each call; an intent without the extra yields a null
            // album.
            album = (Album) getIntent().getSerializableExtra("album");
        }
        return album.title;
    }

    @Override
    public String getSubtitle() {
        return "Album";
    }

    @Override
    public void loadData() {
        Loader.load(album, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_album, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_homepage) {
            try {
                // The homepage field is appended as the last path segment of the album page URL.
                Uri uri = Uri.parse("http://magnatune.com/artists/albums/" + album.homepage);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                // Returns right after a successful start; either caught error drops to the toast
                // below, and only a missing activity also requests an interstitial.
                return true;
            } catch (ActivityNotFoundException e) {
                App.showInterstitialAd();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
            Toast.makeText(this, "No Album Homepage", Toast.LENGTH_SHORT)
                    .show();
            return true;
        } else if (id == R.id.action_description) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(album.title);
            builder.setMessage(album.description);
            builder.setPositiveButton(getString(R.string.dialog_ok), null);

            android.app.Dialog dialog = builder.create();
            dialog.show();
            return true;
        } else if (id == R.id.action_release_date) {
            // Placeholder text shown if formatting the date fails.
            String text = "00-00-0000";
            try {
                // The release date is stored in seconds
                Date d = new Date(album.releaseDate * 1000L);
                // Month-day-year with the US locale so digits and order don't vary with device
                // language; the date is rendered in the device's default time zone.
                SimpleDateFormat form = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                text = form.format(d);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The title quotes the album name, as in: 'Blue' album was released:
            builder.setTitle(new StringBuilder().append("'").append(album.title)
                    .append("' album was released: ")
                    .toString());
            builder.setMessage(text);
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.dialog_ok), new ConfirmClickListener());
            android.app.Dialog dialog = builder.create();
            dialog.show();
            return true;
        } else if (id == R.id.action_buy_on_itunes) {
            try {
                // The store link is used exactly as stored; if no app can open it, an interstitial
                // is requested and a toast is shown.
                Uri uri = Uri.parse(album.itunesUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                App.showInterstitialAd();
                Toast.makeText(this, "No Album on iTunes", Toast.LENGTH_SHORT)
                        .show();
            }
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
