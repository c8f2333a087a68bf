/*
 * When its dialog button is clicked, opens the URL from the dialog_cc_url string resource with an
 * ACTION_VIEW intent. If no installed activity can handle that intent, a short toast with the
 * dialog_no_license text appears instead, and the dialog flow continues.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.fentetix.mangotube.music.R;

public final class LicenseClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public LicenseClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            Uri uri = Uri.parse(context.getString(R.string.dialog_cc_url));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.dialog_no_license), Toast.LENGTH_SHORT).show();
        }
    }

}
