/*
 * Shows the song popup menu from the clicked view and routes its item clicks to an
 * AlbumHomepageMenuListener.
 */
package ui.popup;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.fentetix.mangotube.music.R;

public class SongPopupClickListener implements View.OnClickListener {
  public final SongPlayer controller;

  @Override
  public void onClick(View v) {
    Context context = v.getContext();
    PopupMenu popup = new PopupMenu(context, v);
    popup.getMenuInflater().inflate(R.menu.song_popup_menu, popup.getMenu());
    // A new handler per click gets this listener, for the controller, and the clicked view, for
    // the context.
    popup.setOnMenuItemClickListener(new AlbumHomepageMenuListener(this, v));
    popup.show();
  }

  public SongPopupClickListener(SongPlayer controller) {
    this.controller = controller;
  }
}
