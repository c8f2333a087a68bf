/*
 * Ignores which button was pressed and shows the interstitial ad through App.showInterstitialAd on
 * every click.
 */
package app.dialog;

import android.content.DialogInterface;

import com.fentetix.mangotube.music.app.App;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        App.showInterstitialAd();
    }
}
