/*
 * Builds a dialog for one song whose play, download and more buttons get listeners holding this
 * player, and drives a MediaPlayer through it. play streams the URL and starts in onPrepared;
 * pause and togglePause flip the play button's selected state, which is the only record of paused
 * versus playing. Losing audio focus pauses a playing song, and dismissing the dialog releases the
 * MediaPlayer and gives up focus, so the instance cannot play again after dismissal.
 */
package ui.popup;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.model.Song;

import com.fentetix.mangotube.music.R;
import com.fentetix.mangotube.music.activities.PermissionsActivity;

import java.io.IOException;

/**
 * The dialog that plays, pauses and downloads one song. A selected play button means paused.
 */
public class SongPlayer implements AudioManager.OnAudioFocusChangeListener, DialogInterface.OnDismissListener,
        MediaPlayer.OnPreparedListener {
    public final Context context;
    public final Song song;
    public final Dialog dialog;
    public final MediaPlayer mediaPlayer;
    public final View playButton;
    public AudioManager audioManager;
    public Song currentSong;

    /**
     * A null media player or play button is made here.
     */
    public SongPlayer(Context context, Song song, MediaPlayer mediaPlayer, View playButton) {
        this.context = context;
        this.song = song;
        // A passed-in player is used as is; when the dialog is dismissed it is released too.
        this.mediaPlayer = mediaPlayer != null ? mediaPlayer : new MediaPlayer();
        // Inflated with the screen's own context, so the listeners reach the activity through the
        // clicked view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_song_player, null);
        ((TextView) view.findViewById(R.id.name)).setText(song.getTitle());
        ((TextView) view.findViewById(R.id.artist)).setText(song.artist);
        // A passed-in button replaces the dialog's own play view as the one this player updates
        // and listens to.
        this.playButton = playButton != null ? playButton : view.findViewById(R.id.play);
        this.playButton.setOnClickListener(new SelectionClickListener(this));
        view.findViewById(R.id.download).setOnClickListener(new StoragePermissionClickListener(this));
        view.findViewById(R.id.more).setOnClickListener(new SongPopupClickListener(this));
        dialog = new AppCompatDialog(context);
        dialog.setContentView(view);
        dialog.setOnDismissListener(this);
    }

    public static Song getSong(SongPlayer player) {
        return player.song;
    }

    public static View getPlayButton(SongPlayer player) {
        return player.playButton;
    }

    public static Song getCurrentSong(SongPlayer player) {
        return player.currentSong;
    }

    /**
     * Streams the song's URL; playback starts once it is prepared.
     */
    public static void play(SongPlayer player) {
        try {
            // reset returns the player to its idle state, the only state that accepts
            // setDataSource, whatever it was doing before.
            player.mediaPlayer.reset();
            player.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If setting the source throws, currentSong and the button are left unchanged and the
            // error is only printed.
            player.mediaPlayer.setDataSource(player.song.url);
            player.mediaPlayer.setOnPreparedListener(player);
            player.mediaPlayer.prepareAsync();
            // currentSong records that playback was requested and stays set after a pause.
            player.currentSong = player.song;
            player.playButton.setSelected(false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void pause(SongPlayer player) {
        player.mediaPlayer.pause();
        player.playButton.setSelected(true);
    }

    /**
     * Resumes a paused song.
     */
    public static void togglePause(SongPlayer player) {
        player.mediaPlayer.start();
        player.playButton.setSelected(false);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }

    /**
     * Pauses only a song that was started and is not already paused, so repeated focus losses
     * pause once.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Every loss of focus is negative.
        if (focusChange < 0 && currentSong != null && !playButton.isSelected()) {
            pause(this);
        }
    }

    /**
     * The download goes to the public Music folder under the song's name.
     */
    public void download(Context context) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(song.url));
        request.setTitle(song.getTitle());
        // song.path becomes the file name inside the public Music directory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, song.path);
        // The system notification stays visible while downloading and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    public void onPermissionGranted(PermissionsActivity activity) {
        // The granting activity serves as the Context that reaches DownloadManager.
        download(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Released on every dismissal, including a passed-in player.
        mediaPlayer.release();
        if (audioManager != null) {
            // Focus is given up only when an AudioManager has been assigned to this player.
            audioManager.abandonAudioFocus(this);
        }
    }
}
