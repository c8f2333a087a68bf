/*
 * Opens an album homepage from the song popup menu. For the homepage item it looks up the playing
 * song's album row by album id, keeps the fifth column as the title, and sends a view intent for a
 * web address built from that title. A lookup that yields no title, or a missing browser, ends in
 * a short "No Album Homepage" toast instead.
 */
package ui.popup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import app.database.DatabaseHelper;
import app.model.Song;

import com.fentetix.mangotube.music.R;

import java.io.IOException;

public class AlbumHomepageMenuListener implements PopupMenu.OnMenuItemClickListener {
  /**
   * Supplies the player controller whose current song picks the album.
   */
  public final SongPopupClickListener songListener;
  /**
   * The view the menu was shown from; only its context is used.
   */
  public final View anchor;

  public AlbumHomepageMenuListener(SongPopupClickListener songListener, View anchor) {
    this.songListener = songListener;
    this.anchor = anchor;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Other items return false so the menu can hand them on.
    if (item.getItemId() == R.id.homepage) {
      Context context = anchor.getContext();
      DatabaseHelper helper = new DatabaseHelper(context);
      Song playerSong = SongPlayer.getSong(songListener.controller);
      String title = null;
      try 
   		{
   			// The song's album id is the album_id key for the lookup.
   			int albumId = playerSong.getAlbumId();
   			try
       		{
       			// An IOException here becomes an Error, which none of the catches below take, so
       			// it leaves onMenuItemClick.
       			helper.resetIfUpgraded();
       		}
       		catch (IOException e)
       		{
       			throw new Error("UnableToUpdateDatabase"); 
       		}

   			String tableName = "albums";
   			SQLiteDatabase writer = helper.getWritableDatabase();
   			String sql = "SELECT * FROM "+ tableName +" WHERE album_id = '"+ albumId +"'";

   			Cursor cursor = writer.rawQuery(sql, null);
   			// With no matching row the cursor is already after the last row, the loop never runs
   			// and title stays null.
   			cursor.moveToFirst();
      		try {
      			while(!cursor.isAfterLast()){
          			// If several rows share the album id, the last one read sets the title.
          			title = cursor.getString(4);
          			cursor.moveToNext();
      			}
      		} finally {
      			cursor.close();
      		}
      	}
      	catch(IllegalStateException e) 
      	{
   			e.printStackTrace();
   		}
   		catch(SQLiteException e) 
   		{
   			e.printStackTrace();
   		}
     	helper.close();

     	try {
      		// concat throws NullPointerException when no album was found, and the catch below
      		// shows the no-homepage message.
      		Uri address = Uri.parse("http://magnatune.com/artists/albums/".concat(title));
	  		Intent intent = new Intent(Intent.ACTION_VIEW, address);
	  		context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "No Album Homepage", Toast.LENGTH_SHORT).show();
		} catch (UnsatisfiedLinkError e) {
			Toast.makeText(context, "No Album Homepage", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (NullPointerException e) {
			Toast.makeText(context, "No Album Homepage", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
      // The item counts as handled even when only the toast was shown.
      return true;
    }

    return false;
  }
}
