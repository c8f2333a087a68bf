/*
 * Shows song results for a search query through the ItemListActivity hooks: a song adapter, and a
 * grid with two columns in landscape and one otherwise. getListTitle copies the query from an
 * ACTION_SEARCH intent into the query field, and loadData passes that field to the loader, so the
 * title must be read before loading.
 */
package com.fentetix.mangotube.music.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ItemListActivity;
import app.adapter.SongAdapter;
import app.model.Song;

public class SearchActivity extends ItemListActivity<Song> {
    public String query;

    public RecyclerView.Adapter createAdapter() {
        return new SongAdapter(items);
    }

    public GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(this, getSpanCount(this));
    }

    public int getSpanCount(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    public String getListTitle() {
        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            query = getIntent().getStringExtra(SearchManager.QUERY);
        }
        // Without a search action the title is whatever query already holds, null at first.
        return query;
    }

    public String getSubtitle() {
        return "Your search";
    }

    public void loadData() {
        Loader.load(query, this);
    }
}
