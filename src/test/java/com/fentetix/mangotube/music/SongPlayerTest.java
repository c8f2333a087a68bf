/*
 * Tests the song player dialog that a song row opens. Setup launches the main activity, clicks the
 * first row and takes the player the activity keeps in pendingPlayer. The tests click the dialog's
 * buttons and check the shadowed MediaPlayer state, audio focus requests, DownloadManager
 * requests, permission requests under code 777, toasts and started intents. Downloads depend on
 * the storage permission: when it is granted the click enqueues at once, otherwise the activity's
 * permission result decides.
 */
package com.fentetix.mangotube.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fentetix.mangotube.music.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import ui.popup.AlbumHomepageMenuListener;
import ui.popup.SongPlayer;
import ui.popup.SongPopupClickListener;

@RunWith(RobolectricTestRunner.class)
public class SongPlayerTest {
    MainActivity activity;
    SongPlayer player;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void clickASongRow() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView songs = activity.findViewById(R.id.recyclerView);
        // Child 0 exists only if the list laid out at least one row during setup.
        songs.getChildAt(0).performClick();
        idle();
        player = activity.pendingPlayer;
    }

    View button(int id) {
        return player.dialog.findViewById(id);
    }

    DownloadManager downloads() {
        return (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Test
    public void songRowOpensThePlayerAndTakesAudioFocus() {
        assertSame(player.dialog, ShadowDialog.getLatestDialog());
        assertTrue(player.dialog.isShowing());
        // The shadow records the listener and duration hint passed to the audio manager. The
        // player itself must be that listener, because the focus-loss step below calls it through
        // this record.
        ShadowAudioManager.AudioFocusRequest focus = shadowOf(player.audioManager).getLastAudioFocusRequest();
        assertSame(player, focus.listener);
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, focus.durationHint);
    }

    @Test
    public void playPauseResumeAndFocusLoss() {
        // Registers the song's URL with the shadow media player, with a 200000 ms duration and
        // zero preparation delay, so the first play can prepare and reach STARTED after one idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SongPlayer.getSong(player).url),
                new ShadowMediaPlayer.MediaInfo(200000, 0));
        ShadowMediaPlayer media = shadowOf(player.mediaPlayer);

        button(R.id.play).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
        // After the first start the player reports this song as its current one.
        assertSame(SongPlayer.getSong(player), SongPlayer.getCurrentSong(player));

        button(R.id.play).performClick();
        // Later clicks toggle between pause and resume without needing an idle. While paused, the
        // play button is selected.
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());
        assertTrue(button(R.id.play).isSelected());

        button(R.id.play).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());

        // A transient focus loss, delivered through the recorded listener, pauses playback rather
        // than ending it.
        shadowOf(player.audioManager).getLastAudioFocusRequest().listener
                .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());

        player.dialog.dismiss();
        idle();
        // Dismissing the dialog releases the media player, which the shadow reports as END.
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
    }

    @Test
    public void downloadWithPermissionEnqueuesTheSong() {
        // With the permission granted, one click enqueues exactly one request carrying the song's
        // URL and title.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        button(R.id.download).performClick();
        assertEquals(1, shadowOf(downloads()).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads()).getRequest(0);
        assertEquals(SongPlayer.getSong(player).url, shadowOf(request).getUri().toString());
        assertEquals(SongPlayer.getSong(player).getTitle(), shadowOf(request).getTitle().toString());
    }

    @Test
    public void downloadWithoutPermissionAsksThen777Decides() {
        button(R.id.download).performClick();
        // Without the permission the click only asks for it, under request code 777.
        assertEquals(777, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Once a rationale should be shown, the click first shows a framework AlertDialog, and its
        // positive button makes the same 777 request.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        button(R.id.download).performClick();
        android.app.AlertDialog rationale = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(777, shadowOf(activity).getLastRequestedPermission().requestCode);

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The test calls the result callback itself. A denial toasts NOT GRANTED and enqueues
        // nothing; a grant toasts GRANTED and enqueues the one pending download.
        activity.onRequestPermissionsResult(777, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("NOT GRANTED", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(downloads()).getRequestCount());

        activity.onRequestPermissionsResult(777, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("GRANTED", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(downloads()).getRequestCount());
    }

    @Test
    public void albumHomepageOpensTheAlbumsPage() {
        View more = button(R.id.more);
        more.performClick();
        MenuItem homepage = new RoboMenuItem(R.id.homepage);
        // The listener returns true for the homepage item and opens a VIEW intent for the album's
        // page, and returns false for the search item.
        assertTrue(new AlbumHomepageMenuListener(new SongPopupClickListener(player), more).onMenuItemClick(homepage));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().matches("http://magnatune.com/artists/albums/[a-z]+-[a-z]+"));
        assertFalse(new AlbumHomepageMenuListener(new SongPopupClickListener(player), more)
                .onMenuItemClick(new RoboMenuItem(R.id.search)));

        // The album id is changed on the shared song object, so the next listener sees it. The
        // test expects a toast and no started intent.
        SongPlayer.getSong(player).setAlbumId(99);
        new AlbumHomepageMenuListener(new SongPopupClickListener(player), more).onMenuItemClick(homepage);
        assertEquals("No Album Homepage", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
