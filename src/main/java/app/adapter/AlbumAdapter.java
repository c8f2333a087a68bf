/*
 * Binds album records to grid cells that show the name, the artist and a cover image, and opens
 * SongsActivity for the tapped album. onBindViewHolder fills each cell from items by position, and
 * a fallback is set when a field lookup fails. The holder reads the same list again when tapped,
 * so the list must still match the shown positions.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import net.velrelor.image.ImageLoader;
import net.velrelor.image.ImageRequest;

import com.fentetix.mangotube.music.R;
import com.fentetix.mangotube.music.activities.SongsActivity;
import com.fentetix.mangotube.music.app.App;

import app.model.Album;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {
    /**
     * Holds the list reference it was given. Changes the owner makes to that list show up once the
     * owner notifies the adapter.
     */
    public List<Album> items;

    public AlbumAdapter(List<Album> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_album_item, viewGroup, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) viewHolder;

        // A null album at position i raises NullPointerException on .name, and the cell then shows
        // the adapter_name string.
        try {
            albumViewHolder.nameView.setText(items.get(i).name);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            albumViewHolder.nameView.setText(albumViewHolder.nameView.getContext().getText(R.string.adapter_name));
        }
        try {
            // Only IllegalStateException is caught here. The fallback text is adapter_artist.
            albumViewHolder.artistView.setText(items.get(i).artist);
        } catch (IllegalStateException ise) {
            albumViewHolder.artistView.setText(albumViewHolder.artistView.getContext().getText(R.string.adapter_artist));
        }
        try {
            // The background color serves as both placeholder and error image, so a missing cover
            // looks like an empty cell.
            ImageRequest request = ImageLoader.get(App.appContext).load(items.get(i).image);
            request.placeholder(R.color.background);
            request.deferred = true;
            request.centerCrop();
            request.error(R.color.background);
            request.into(albumViewHolder.imageView, null);
        } catch (IllegalStateException ile) {
            // The fallback loads the background color resource itself, with no cropping or
            // deferral.
            ImageRequest request = ImageLoader.get(App.appContext).load(R.color.background);
            request.placeholder(R.color.background);
            request.error(R.color.background);
            request.into(albumViewHolder.imageView, null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items != null ? items.size() : 0;
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView nameView;
        public final TextView artistView;
        public final ImageView imageView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            artistView = itemView.findViewById(R.id.artist);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The interstitial is requested before navigating.
            App.showInterstitialAd();
            try {
                Intent intent = new Intent(v.getContext(), SongsActivity.class);
                // getAdapterPosition is read at tap time, so a cell reused by scrolling opens its
                // current album. The album goes in under the key "album".
                intent.putExtra("album", items.get(getAdapterPosition()));
                v.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(v.getContext(), "Activity Not Found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
