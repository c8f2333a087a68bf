/*
 * Stand-in for the Google Mobile Ads SDK's AdListener. The ads SDK is not served here; this
 * stand-in has only the members that the app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
