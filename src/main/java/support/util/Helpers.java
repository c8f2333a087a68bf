/*
 * Static helpers for building the licence dialog and logging errors.
 */
package support.util;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import app.dialog.CancelClickListener;
import app.dialog.LicenseClickListener;

import com.fentetix.mangotube.music.R;

public class Helpers {

    /**
     * The music licences dialog: one button opens the Creative Commons licence, the other cancels.
     */
    public static Dialog buildDialog(Context context) {
        // Returns the dialog unshown, so the caller calls show(); both listeners are built here,
        // the licence one keeping the given context.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_license_title)
                .setMessage(R.string.dialog_license_text)
                .setPositiveButton(R.string.dialog_license_open, new LicenseClickListener(context))
                .setNegativeButton(R.string.dialog_cancel, new CancelClickListener())
                .create();
    }

    public static void logError(String message, Throwable error) {
        // Logged at error level under the tag "Helpers" with the stack trace.
        Log.e("Helpers", message, error);
    }
}
