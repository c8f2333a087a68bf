package ui.popup;

import android.content.Context;
import android.view.View;

import b.b.g.Y;

import com.fentetix.mangotube.music.R;

public class SongPopupClickListener implements View.OnClickListener {
  public final SongPlayer controller;

  @Override
  public void onClick(View v) {
    Context context = v.getContext();
    Y popup = new Y(context, v);
    new b.b.f.f(popup.a).inflate(R.menu.song_popup_menu, popup.b_4);
    // The menu listener gets this listener and the clicked view, which give it the player and a
    // context.
    popup.d = new AlbumHomepageMenuListener(this, v);
    popup.c.d();
  }

  public SongPopupClickListener(SongPlayer controller) {
    this.controller = controller;
  }
}
