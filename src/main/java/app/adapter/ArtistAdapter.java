/*
 * Binds artist records to grid cells that show a name and a photo loaded from a fixed host, and
 * opens AlbumsActivity for the tapped artist. Binding and tapping both index into the same items
 * list by position.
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
import com.fentetix.mangotube.music.activities.AlbumsActivity;
import com.fentetix.mangotube.music.app.App;

import app.model.Artist;

import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter {
    public List<Artist> items;

    public ArtistAdapter(List<Artist> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_artist_item, viewGroup, false);
        return new ArtistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ArtistViewHolder artistViewHolder = (ArtistViewHolder) viewHolder;
        // A null artist at position i raises NullPointerException, and the cell then shows the
        // adapter_name string.
        try {
            artistViewHolder.nameView.setText(items.get(i).name);
        } catch (NullPointerException e) {
            e.printStackTrace();
            artistViewHolder.nameView.setText(artistViewHolder.nameView.getContext().getText(R.string.adapter_name));
        }
        // The image path is a fixed prefix plus the artist's photo field. Concatenation turns a
        // null field into the text "null".
        ImageRequest request = ImageLoader.get(App.appContext).load("http://he3.magnatune.com" + items.get(i).photo);
        // No exception handling surrounds the image request, unlike the name lookup above. The
        // background color is used while loading and on failure.
        request.placeholder(R.color.background);
        request.deferred = true;
        request.centerCrop();
        request.error(R.color.background);
        request.into(artistViewHolder.imageView, null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    class ArtistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView nameView;
        public final ImageView imageView;

        public ArtistViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The interstitial is requested first, then the artist at the current adapter position
            // is sent under the key "artist".
            App.showInterstitialAd();
            try {
                // Artists and genres open the same AlbumsActivity and are told apart only by the
                // extra key.
                Intent intent = new Intent(v.getContext(), AlbumsActivity.class);
                intent.putExtra("artist", items.get(getAdapterPosition()));
                v.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A missing activity is reported with a short toast instead of a crash.
                e.printStackTrace();
                Toast.makeText(v.getContext(), "Activity Not Found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
