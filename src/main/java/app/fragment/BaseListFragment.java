/*
 * Shared base for the list screens. Subclasses supply the adapter, layout manager, title, column
 * count and load call, and this class wires them together in onCreateView. loader is built in
 * onCreate, so it exists before onCreateView calls loadData. Results arrive through the ItemsView
 * callbacks. These shuffle the results and append them to items, the same list the subclass
 * adapters wrap. They then refresh the adapter and reveal the error layout when no items have
 * arrived at all.
 */
package app.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentetix.mangotube.music.R;
import app.database.MusicDatabase;
import app.listing.Item;
import app.listing.ItemsView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseListFragment<T extends Item> extends Fragment implements ItemsView<T> {
    /**
     * Only appended to in this class. Subclass adapters are built over this list object, so
     * additions here are what the grid displays.
     */
    public List<T> items = new ArrayList<>();
    public MusicDatabase loader;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public GridLayoutManager layoutManager;
    public LinearLayout errorLayout;
    public CircularProgressView progressView;
    public abstract RecyclerView.Adapter createAdapter();
    public abstract GridLayoutManager createLayoutManager();
    public abstract String getTitle();
    public abstract int getSpanCount(Context context);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loader = new MusicDatabase(getActivity());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves every menu item for the activity or other fragments to handle.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be an AppCompatActivity; any other activity type throws
        // ClassCastException here.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(getTitle());
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // Sets the fragment's options menu flag and refreshes the host's menu when the fragment is shown
        setHasOptionsMenu(true);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        errorLayout = rootView.findViewById(R.id.error_layout);
        progressView = rootView.findViewById(R.id.progress_view);
        progressView.setVisibility(View.GONE);
        // The layout manager and adapter are attached before loadData. A load that calls back
        // straight away therefore finds adapter, progressView and errorLayout already set.
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        loadData();

        return rootView;
    }

    public abstract void loadData();

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Stops any running fling before changing the column count. requestLayout then re-lays the
        // grid for the new orientation.
        recyclerView.stopScroll();
        layoutManager.setSpanCount(getSpanCount(getActivity()));
        layoutManager.requestLayout();
    }

    @Override
    public void onItemsLoaded(List<T> newItems) {
        // Shuffles the caller's list in place, so display order differs on each load.
        Collections.shuffle(newItems);
        items.addAll(newItems);

        // Notifies only when something was added. The error layout depends on the total list, so
        // an empty or failed load after an earlier success keeps the old items on screen.
        if (!newItems.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
        progressView.setVisibility(View.GONE);
        if (items.isEmpty()) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailed() {
        progressView.setVisibility(View.GONE);
        if (items.isEmpty()) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

}
