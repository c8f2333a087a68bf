/*
 * Reacts to a finished-download broadcast by looking the download up in DownloadManager by its id
 * and toasting its title.
 */
package com.fentetix.mangotube.music.receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

/**
 * Tells the user, by the download's title, that a download has finished.
 */
public class DownloadFinishedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id becomes -1, which matches no download, so the cursor is empty and nothing
        // is shown.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        try {
            if (cursor.moveToFirst()) {
                String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                Toast.makeText(context, "Download finished: " + title, Toast.LENGTH_SHORT).show();
            }
        } finally {
            // Closed in finally so the cursor is released even when reading the title throws.
            cursor.close();
        }
    }
}
