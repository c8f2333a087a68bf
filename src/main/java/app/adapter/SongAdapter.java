/*
 * Binds song records to list cells with title, artist and artwork, and starts a popup player on
 * tap. Each field lookup has its own catch-all fallback. A tap builds a SongPlayer, requests music
 * audio focus with the player as listener, shows its dialog, and registers it with the hosting
 * PermissionsActivity.
 */
package app.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.popup.SongPlayer;
import net.velrelor.image.ImageLoader;
import net.velrelor.image.ImageRequest;

import com.fentetix.mangotube.music.R;
import com.fentetix.mangotube.music.activities.PermissionsActivity;
import com.fentetix.mangotube.music.app.App;

import app.model.Song;

import java.util.List;

public class SongAdapter extends RecyclerView.Adapter {
    public List<Song> items;

    public SongAdapter(List<Song> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_song_item, viewGroup, false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SongViewHolder songViewHolder = (SongViewHolder) viewHolder;
        // All exceptions are caught, including a null song at position i, and the cell falls back
        // to the adapter_name string.
        try {
            songViewHolder.nameView.setText(items.get(i).getTitle());
        } catch (Exception e) {
            songViewHolder.nameView.setText(songViewHolder.nameView.getContext().getText(R.string.adapter_name));
            e.printStackTrace();
        }
        try {
            songViewHolder.artistView.setText(items.get(i).artist);
        } catch (Exception e) {
            songViewHolder.artistView.setText(songViewHolder.artistView.getContext().getText(R.string.adapter_artist));
            e.printStackTrace();
        }
        try {
            // The image is loaded from the song's path with the cell's own context, while the
            // fallback below uses the application context.
            ImageRequest request = ImageLoader.get(songViewHolder.artistView.getContext()).load(items.get(i).path);
            request.placeholder(R.color.background);
            request.error(R.color.background);
            request.deferred = true;
            request.centerCrop();
            request.into(songViewHolder.imageView, null);
        } catch (Exception e) {
            ImageRequest request = ImageLoader.get(App.appContext).load(R.color.background);
            request.placeholder(R.color.background);
            request.error(R.color.background);
            request.into(songViewHolder.imageView, null);
            e.printStackTrace();
            // After a failure, the song's path is overwritten with the background colour's
            // resource id as decimal text. Later binds of the same song pass that text to load
            // instead of the original path.
            items.get(i).path = String.valueOf(R.color.background);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView nameView;
        public final TextView artistView;
        public final ImageView imageView;

        public SongViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            artistView = itemView.findViewById(R.id.artist);
            imageView = itemView.findViewById(R.id.image);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The interstitial is requested before the player is built.
            App.showInterstitialAd();
            // The song comes from the current adapter position. The last two constructor arguments
            // are passed as null.
            SongPlayer player = new SongPlayer(v.getContext(), items.get(getAdapterPosition()), null, null);
            // The audio manager is stored on the player before focus is requested, so the player
            // holds the same instance it is registered with.
            player.audioManager = (AudioManager) player.context.getSystemService(Context.AUDIO_SERVICE);
            AudioManager audioManager = player.audioManager;
            if (audioManager != null) {
                // Take audio focus on the music stream before playback starts
                audioManager.requestAudioFocus(player, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            // After the dialog shows, the player's context is cast to PermissionsActivity to store
            // the pending player, so the click must come from a view hosted in such an activity.
            player.dialog.show();
            ((PermissionsActivity) player.context).setPendingPlayer(player);
        }
    }
}
