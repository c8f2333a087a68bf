/*
 * Shows songs on top of BaseListFragment. SongAdapter wraps the base class's items list, and
 * MusicDatabase.loadSongs fills it through the ItemsView callbacks. The grid has two columns in
 * landscape and a single column in portrait, so it reads as a plain list when upright.
 */
package app.fragment;

import android.content.Context;
import android.content.res.Configuration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentetix.mangotube.music.R;
import app.adapter.SongAdapter;
import app.model.Song;

public class SongsFragment extends BaseListFragment<Song> {

    @Override
    public GridLayoutManager createLayoutManager() {
        // The column count is taken from the current orientation. The base class recomputes it
        // when the configuration changes.
        return new GridLayoutManager(getActivity(), getSpanCount(getActivity()));
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new SongAdapter(items);
    }

    @Override
    public void loadData() {
        loader.loadSongs(this);
    }

    @Override
    public String getTitle() {
        String title;
        try {
            title = getString(R.string.nav_songs);
        } catch (NullPointerException e) {
            e.printStackTrace();
            title = "Songs";
        }
        return title;
    }

    @Override
    public int getSpanCount(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

}
