package com.fentetix.mangotube.music.activities;

import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import b.b.a.n;

import ui.popup.SongPlayer;

/**
 * Base activity that passes the result of permission request 777 to a pending SongPlayer.
 */
public class PermissionsActivity extends n {
    public SongPlayer pendingFragment;
    
    public void setPendingFragment(SongPlayer fragment) {
        pendingFragment = fragment;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SongPlayer.noteStateNotSaved();
        
        // The upper 16 bits carry the index of a pending fragment result
        int index = (requestCode >> 16) & 0xffff;
        if (index != 0) {
            // The index is stored plus one so that zero means none; for example, upper bits of 3
            // mean slot 2.
            index--;
            
            String who = o_2.a(index);
            
            o_2.c(index);
            
            if (who == null) {
                Log.w("FragmentActivity", "Activity result delivered for unknown Fragment.");
            } else {
                if (SongPlayer.findFragmentByWho(who) == null) {
                    Log.w("FragmentActivity", "Activity result no fragment exists for who: " + who);
                }
            }
        }
        
        switch (requestCode) {
            case 777:
                // An empty grantResults array, as from a cancelled request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "GRANTED", Toast.LENGTH_LONG)
                            .show();
                    if (pendingFragment != null) {
                        // Only the registered player is notified, and it is not cleared
                        // afterwards.
                        pendingFragment.onPermissionGranted(this);
                    }
                } else {
                    Toast.makeText(this, "NOT GRANTED", Toast.LENGTH_LONG)
                            .show();
                }
                break;
        }
    }
}
