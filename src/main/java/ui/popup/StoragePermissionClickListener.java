/*
 * Downloads the controller's song on a click once write-external-storage permission is granted.
 * Without it, the click asks for the permission, either straight away or through a non-cancelable
 * rationale dialog whose GRANT button makes the same request. Both requests need the view's
 * context to be a PermissionsActivity and use code 777.
 */
package ui.popup;

import android.Manifest.permission;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fentetix.mangotube.music.R;
import com.fentetix.mangotube.music.activities.PermissionsActivity;

public class StoragePermissionClickListener implements View.OnClickListener {
  public final SongPlayer controller;

  public StoragePermissionClickListener(SongPlayer controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(View v) {
    int checkPermission = ContextCompat.checkSelfPermission(v.getContext(), permission.WRITE_EXTERNAL_STORAGE);
    // Any result but granted leads to a request path, and only granted downloads the song.
    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
      // Android returns true here after the user has denied the permission before, so the
      // explanation is shown first.
      if (ActivityCompat.shouldShowRequestPermissionRationale((PermissionsActivity)v.getContext(), permission.WRITE_EXTERNAL_STORAGE)) {
        // Not cancelable, so the dialog closes only through GRANT or CANCEL; CANCEL has no
        // listener and just dismisses it.
        new AlertDialog.Builder(v.getContext())
            .setTitle("Permissions Dialog")
            .setMessage(R.string.dialog_permissions_explanation)
            .setCancelable(false)
            .setPositiveButton("GRANT", new PermissionRequestListener(this, v))
            .setNegativeButton("CANCEL", null)
            .show();
      } else {
        ActivityCompat.requestPermissions((PermissionsActivity)v.getContext(),
            new String[]{ permission.WRITE_EXTERNAL_STORAGE }, 777);
      }
    } else {
      // The song downloads only here. The request branches never start the download themselves.
      controller.download(v.getContext());
    }
  }
}
