/*
 * Robolectric tests for banner visibility, interstitial replacement and the finished-download
 * toast. Ad callbacks are called directly instead of waiting for real ads, and the download
 * broadcast is delivered by idling the main looper.
 */
package com.fentetix.mangotube.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.fentetix.mangotube.music.activities.AboutActivity;
import com.fentetix.mangotube.music.activities.MainActivity;
import com.fentetix.mangotube.music.activities.SearchActivity;
import com.fentetix.mangotube.music.app.App;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsAndDownloadsTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachBannerShowsOnceAnAdLoads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        SearchActivity list = CatalogueTest.search("Harbour");
        // Idles so all three screens have finished setup work before their listeners are called.
        idle();
        // As a loaded ad would.
        main.adListener.onAdLoaded();
        about.adListener.onAdLoaded();
        list.adListener.onAdLoaded();
        assertEquals(View.VISIBLE, main.adView.getVisibility());
        assertEquals(View.VISIBLE, about.adView.getVisibility());
        assertEquals(View.VISIBLE, list.adView.getVisibility());
        // A failed load hides the banner with GONE.
        list.adListener.onAdFailedToLoad(0);
        assertEquals(View.GONE, list.adView.getVisibility());
    }

    @Test
    public void aClosedInterstitialIsReplacedByANewOne() {
        // App.onCreate has already built and loaded the first interstitial through onAdClosed.
        InterstitialAd first = App.interstitialAd;
        assertNotNull(first);
        App.showInterstitialAd();
        // Closing the ad, as the SDK would, must put a new instance into App.interstitialAd.
        App.adListener.onAdClosed();
        assertNotSame(first, App.interstitialAd);
    }

    @Test
    public void aFinishedDownloadIsToastedByItsTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/song.mp3")).setTitle("Paper Boats"));
        // The completion broadcast carries the id DownloadManager returned; the receiver looks up
        // the title stored under it.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        // Matches DownloadFinishedReceiver's "Download finished: " prefix plus the title.
        assertEquals("Download finished: Paper Boats", ShadowToast.getTextOfLatestToast());
    }
}
