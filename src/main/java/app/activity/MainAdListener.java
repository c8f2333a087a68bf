/*
 * Shows or hides the main screen's banner to match each ad result: a failed load removes it from
 * the layout with GONE, and a successful load makes it visible.
 */
package app.activity;

import android.view.View;

import com.fentetix.mangotube.music.activities.MainActivity;
import com.google.android.gms.ads.AdListener;

public class MainAdListener extends AdListener {

    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        MainActivity.getAdView(activity).setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        MainActivity.getAdView(activity).setVisibility(View.VISIBLE);
    }

}
