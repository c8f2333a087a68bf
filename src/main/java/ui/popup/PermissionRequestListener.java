/*
 * Positive-button handler of the storage rationale dialog: it asks the hosting activity for
 * write-external-storage permission.
 */
package ui.popup;

import android.Manifest.permission;
import android.content.DialogInterface;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.fentetix.mangotube.music.activities.PermissionsActivity;

public class PermissionRequestListener implements DialogInterface.OnClickListener {
  public final View view;

  public PermissionRequestListener(StoragePermissionClickListener storagePermissionClickListener, View v) {
    this.view = v;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The view's context must be a PermissionsActivity or the cast throws; code 777 matches the
    // direct request in StoragePermissionClickListener.
    ActivityCompat.requestPermissions((PermissionsActivity)view.getContext(),
        new String[]{ permission.WRITE_EXTERNAL_STORAGE }, 777);
  }
}
