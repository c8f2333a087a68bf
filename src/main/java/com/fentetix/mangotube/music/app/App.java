package com.fentetix.mangotube.music.app;

import android.app.Application;
import android.content.Context;

import app.ads.AdClosedListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps the application context and the one interstitial ad that every screen shows.
 */
public class App extends Application {
    public static Context appContext;
    public static InterstitialAd interstitialAd;
    public static AdListener adListener;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        adListener = new AdClosedListener();
        // The first interstitial is built and loaded the same way as after each close.
        adListener.onAdClosed();
    }

    /**
     * Shows the interstitial only when one has loaded.
     */
    public static void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
