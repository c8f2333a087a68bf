/*
 * Shows or hides the About screen's banner to match each ad result: a failed load removes it from
 * the layout with GONE, and a successful load makes it visible.
 */
package app.activity;

import android.view.View;

import com.fentetix.mangotube.music.activities.AboutActivity;
import com.google.android.gms.ads.AdListener;

public class AboutAdListener extends AdListener {

    public final AboutActivity activity;

    public AboutAdListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AboutActivity.getAdView(activity).setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        AboutActivity.getAdView(activity).setVisibility(View.VISIBLE);
    }

}
