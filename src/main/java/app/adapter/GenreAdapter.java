/*
 * Binds genre records to grid cells with a name and a randomly coloured tile, and opens
 * AlbumsActivity filtered by the tapped genre. No image is loaded; the tile's background colour is
 * the only visual.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fentetix.mangotube.music.R;
import com.fentetix.mangotube.music.activities.AlbumsActivity;
import com.fentetix.mangotube.music.app.App;

import app.model.Genre;

import java.util.List;
import java.util.Random;

public class GenreAdapter extends RecyclerView.Adapter {
    public List<Genre> items;

    public GenreAdapter(List<Genre> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_genre_item, viewGroup, false);
        return new GenreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GenreViewHolder genreViewHolder = (GenreViewHolder) viewHolder;

        try {
            // A null genre at position i raises NullPointerException, and the cell then shows the
            // adapter_name string.
            genreViewHolder.nameView.setText(items.get(i).getName());
        } catch (NullPointerException npe) {
            genreViewHolder.nameView.setText(genreViewHolder.nameView.getContext().getText(R.string.adapter_name));
            npe.printStackTrace();
        }

        try {
            // A new Random on every bind gives a cell a new colour each time it is rebound, for
            // example after scrolling away and back. nextInt(255) yields 0 to 254, so a channel
            // never reaches 255 and pure white is never drawn.
            Random random = new Random();
            genreViewHolder.imageView.setBackgroundColor(Color.rgb(random.nextInt(255),
                    random.nextInt(255), random.nextInt(255)));
        } catch (NullPointerException ne) {
            // The accent colour is used if the tile colour cannot be set.
            genreViewHolder.imageView.setBackgroundColor(App.appContext.getResources().getColor(R.color.colorAccent));
            ne.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    class GenreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView nameView;
        public final ImageView imageView;

        public GenreViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            App.showInterstitialAd();
            try {
                Intent intent = new Intent(v.getContext(), AlbumsActivity.class);
                // The genre goes in under the key "genre". AlbumsActivity is also opened by artist
                // taps with a different key.
                intent.putExtra("genre", items.get(getAdapterPosition()));
                v.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(v.getContext(), "Activity Not Found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
