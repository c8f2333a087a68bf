/*
 * Turns a click into one playback step: a selected play button toggles pause, no current song
 * starts playback, and otherwise playback pauses.
 */
package ui.popup;

import android.view.View;

public class SelectionClickListener implements View.OnClickListener {
  public final SongPlayer controller;

  @Override
  public void onClick(View v) {
    if (SongPlayer.getPlayButton(controller).isSelected()) {
      SongPlayer.togglePause(controller);
    } else if (SongPlayer.getCurrentSong(controller) == null) {
      SongPlayer.play(controller);
    } else {
      SongPlayer.pause(controller);
    }
  }

  public SelectionClickListener(SongPlayer controller) {
    this.controller = controller;
  }
}
