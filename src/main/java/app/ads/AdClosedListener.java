/*
 * Reloads an interstitial ad each time one is closed. It replaces the shared App.interstitialAd
 * with a new instance, starts loading a fresh request into it and attaches App.adListener.
 * Illegal-state and null-pointer failures are printed and then swallowed, so the callback never
 * rethrows them.
 */
package app.ads;

import com.fentetix.mangotube.music.app.App;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class AdClosedListener extends AdListener {

    @Override
    public void onAdClosed() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            App.interstitialAd = new InterstitialAd(App.appContext);
            App.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            App.interstitialAd.loadAd(adRequest);
            App.interstitialAd.setAdListener(App.adListener);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
