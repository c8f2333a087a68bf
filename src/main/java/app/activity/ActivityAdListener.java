/*
 * Shows or hides an ItemListActivity's banner to match each ad result; the view is fetched through
 * getAdView on every callback, so it follows whichever AdView the activity holds at that moment.
 */
package app.activity;

import android.view.View;

public class ActivityAdListener extends com.google.android.gms.ads.AdListener {

    public final ItemListActivity owner;

    public ActivityAdListener(ItemListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        ItemListActivity.getAdView(owner).setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        ItemListActivity.getAdView(owner).setVisibility(View.VISIBLE);
    }

}
