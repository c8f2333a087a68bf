/*
 * On any click of the dialog button it is attached to, shows the shared interstitial ad.
 */
package app.dialog;

import android.content.DialogInterface;

import com.fentetix.mangotube.music.app.App;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        App.showInterstitialAd();
    }
}
