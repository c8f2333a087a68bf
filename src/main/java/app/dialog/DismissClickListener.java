/*
 * Any click on its attached dialog button triggers App.showInterstitialAd, whatever button index
 * arrives.
 */
package app.dialog;

import android.content.DialogInterface;

import com.fentetix.mangotube.music.app.App;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        App.showInterstitialAd();
    }
}
