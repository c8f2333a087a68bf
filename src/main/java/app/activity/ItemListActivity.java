/*
 * Base screen for a grid of loaded items with a banner ad, a progress spinner and an error panel.
 * onCreate builds the views, takes the layout manager and adapter from the subclass, starts the
 * banner, and then calls loadData. Results come back through onItemsLoaded or onLoadFailed, which
 * hide the spinner and show the error panel only while no items have arrived. Each batch is
 * shuffled and appended to the shared items list, so repeated loads add to it. A configuration
 * change asks the subclass for a new span count and reloads the banner with the same listener.
 */
package app.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.MusicDatabase;
import app.listing.Item;
import app.listing.ItemsView;

import com.fentetix.mangotube.music.R;
import com.fentetix.mangotube.music.activities.PermissionsActivity;
import com.fentetix.mangotube.music.app.App;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ItemListActivity<T extends Item> extends PermissionsActivity implements ItemsView<T> {

    public List<T> items = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public GridLayoutManager layoutManager;
    public AdView adView;
    public CircularProgressView progressView;
    public RecyclerView recyclerView;
    public LinearLayout errorLayout;
    public MusicDatabase presenter;
    /**
     * Built during construction, before onCreate runs; it reads adView only when a callback fires,
     * so the field may still be unset at this point.
     */
    public AdListener adListener = new ActivityAdListener(this);

    @Override
    public void onItemsLoaded(List<T> itemList) {
        // shuffle reorders the caller's list in place before the copy, so the caller sees the
        // shuffled order too.
        Collections.shuffle(itemList);
        items.addAll(itemList);
        // A refresh is skipped for an empty batch because nothing was appended.
        if (!itemList.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
        progressView.setVisibility(View.GONE);
        // Checks the accumulated list, not the batch, so an empty batch after earlier items leaves
        // the error panel hidden.
        if (items.isEmpty()) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailed() {
        // Items that are already shown stay visible after a failure; the error panel appears only
        // when nothing was ever loaded.
        progressView.setVisibility(View.GONE);
        if (items.isEmpty()) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The banner view is looked up again and reloaded; it is kept alive, since a destroyed
        // banner loads no more ads. The same listener is reattached so visibility still follows the
        // result.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(adListener);
        adView.loadAd(adRequest);
        // Scrolling is stopped before the span count changes so the grid is laid out again from
        // rest.
        recyclerView.stopScroll();
        layoutManager.setSpanCount(getSpanCount(this));
        layoutManager.requestLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);

        App.showInterstitialAd();

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // If getListTitle or getSubtitle throws, the title becomes "Empty". A subtitle that was
        // not reached stays unset.
        try {
            getSupportActionBar().setTitle(getListTitle());
            getSupportActionBar().setSubtitle(getSubtitle());
        } catch (Exception e) {
            getSupportActionBar().setTitle("Empty");
        }

        presenter = new MusicDatabase(this);

        errorLayout = findViewById(R.id.error_layout);
        progressView = findViewById(R.id.progress_view);
        // Hidden from the start; this class never makes it visible again.
        progressView.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(adListener);
        adView.loadAd(adRequest);

        // Called last because onItemsLoaded uses adapter, progressView and errorLayout, and all of
        // them are assigned above.
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks cover lifecycle calls that arrive before onCreate has assigned adView.
        if (adView != null) adView.destroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass pauses, and in onResume it resumes after the
        // superclass.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    public abstract GridLayoutManager createLayoutManager();

    public abstract RecyclerView.Adapter createAdapter();

    public abstract void loadData();

    /**
     * Called from onConfigurationChanged to reset the grid's columns for the new configuration.
     */
    public abstract int getSpanCount(Context context);

    public abstract String getListTitle();

    public abstract String getSubtitle();

    public static AdView getAdView(ItemListActivity activity) {
        return activity.adView;
    }

}
