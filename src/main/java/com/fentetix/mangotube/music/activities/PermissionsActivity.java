/*
 * Base activity that remembers one SongPlayer waiting on a runtime permission. When the result for
 * request code 777 arrives, it shows a toast with the outcome and, on a grant, calls the waiting
 * player back with this activity.
 */
package com.fentetix.mangotube.music.activities;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ui.popup.SongPlayer;

public class PermissionsActivity extends AppCompatActivity {
    /**
     * Set through setPendingPlayer before the request; the callback does not clear it, and the
     * next call replaces it.
     */
    public SongPlayer pendingPlayer;
    
    public void setPendingPlayer(SongPlayer player) {
        pendingPlayer = player;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 777:
                // An empty result array, which Android delivers when the request is interrupted,
                // counts as not granted; only the first permission's result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "GRANTED", Toast.LENGTH_LONG)
                            .show();
                    if (pendingPlayer != null) {
                        pendingPlayer.onPermissionGranted(this);
                    }
                } else {
                    Toast.makeText(this, "NOT GRANTED", Toast.LENGTH_LONG)
                            .show();
                }
                break;
        }
    }
}
