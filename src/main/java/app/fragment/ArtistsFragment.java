/*
 * Shows artists in a grid on top of BaseListFragment. It gives ArtistAdapter the base class's
 * items list and calls MusicDatabase.loadArtists, which answers through the ItemsView callbacks.
 * It uses three columns in landscape and two otherwise.
 */
package app.fragment;

import android.content.Context;
import android.content.res.Configuration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentetix.mangotube.music.R;
import app.adapter.ArtistAdapter;
import app.model.Artist;

public class ArtistsFragment extends BaseListFragment<Artist> {

    @Override
    public GridLayoutManager createLayoutManager() {
        // The column count reflects the orientation at creation time. The base class resets it on
        // configuration changes.
        return new GridLayoutManager(getActivity(), getSpanCount(getActivity()));
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new ArtistAdapter(items);
    }

    @Override
    public void loadData() {
        loader.loadArtists(this);
    }

    @Override
    public String getTitle() {
        String title;
        try {
            title = getString(R.string.nav_artists);
        } catch (NullPointerException e) {
            e.printStackTrace();
            title = "Artists";
        }
        return title;
    }

    @Override
    public int getSpanCount(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;
    }

}
