/*
 * Hosts the main screen. onCreate sets the toolbar, initializes the mobile ads SDK, adds a songs
 * fragment to the container, builds a navigation drawer whose clicks go to a separate listener,
 * registers a receiver for finished downloads and loads a banner ad. The search menu hands queries
 * to SearchActivity. onDestroy unregisters the receiver and destroys the banner, while onPause and
 * onResume pause and resume it; permission results are handled by the PermissionsActivity base.
 */
package com.fentetix.mangotube.music.activities;

import android.app.DownloadManager;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.activity.MainAdListener;
import app.activity.MainMenuClickListener;
import app.fragment.SongsFragment;

import com.fentetix.mangotube.music.R;
import com.fentetix.mangotube.music.receivers.DownloadFinishedReceiver;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class MainActivity extends PermissionsActivity {
    /**
     * Registered in onCreate and set to null once unregistered in onDestroy, so the null check
     * there skips a second unregister.
     */
    public DownloadFinishedReceiver downloadReceiver = new DownloadFinishedReceiver();
    public AdView adView;
    public AdListener adListener = new MainAdListener(this);

    /**
     * Static accessor for the banner; null until onCreate assigns it.
     */
    public static AdView getAdView(MainActivity activity) {
        return activity.adView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The banner is kept alive, since a destroyed one loads no more ads: the view is looked up
        // again and a new request is loaded with the same listener.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.setAdListener(adListener);
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // Binds the search box to SearchActivity, so a submitted query starts it with
        // ACTION_SEARCH and the query extra that SearchActivity reads.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this, SearchActivity.class)));
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The SDK is initialized with the app id string before the banner below loads its first
        // request.
        MobileAds.initialize(this, getString(R.string.app_id), null);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The songs list is the first content placed in the fragment container.
        transaction.add(R.id.fragment_container, new SongsFragment());

        transaction.commit();

        try {
            DrawerBuilder drawer = new DrawerBuilder();

            // withActivity sets the root view, the activity and the layout manager.
            drawer.withActivity(this);
            drawer.withToolbar(toolbar);
            drawer.withHeader(R.layout.nav_header_main);

            // Four content lists, an "Other" section header, then about, licenses and policy
            // entries.
            drawer.addDrawerItems(new IDrawerItem[]{
                    new PrimaryDrawerItem().withName("Songs").withIcon(GoogleMaterial.Icon.gmd_music_note),
                    new PrimaryDrawerItem().withName("Artists").withIcon(GoogleMaterial.Icon.gmd_person),
                    new PrimaryDrawerItem().withName("Albums").withIcon(GoogleMaterial.Icon.gmd_album),
                    new PrimaryDrawerItem().withName("Genres").withIcon(GoogleMaterial.Icon.gmd_library_music),
                    new SectionDrawerItem().withName("Other"),
                    new PrimaryDrawerItem().withName("About Us").withIcon(GoogleMaterial.Icon.gmd_info),
                    new PrimaryDrawerItem().withName("Music Licenses").withIcon(GoogleMaterial.Icon.gmd_assignment),
                    new PrimaryDrawerItem().withName("Privacy Policy").withIcon(GoogleMaterial.Icon.gmd_lock)
            });

            drawer.withOnDrawerItemClickListener(new MainMenuClickListener(this));

            // An IllegalStateException while building the drawer is logged and the screen carries
            // on without a drawer.
            drawer.build();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        try {
            // Listens for the download manager's completion broadcast for the life of the
            // activity; the matching unregister is in onDestroy.
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(adListener);
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (downloadReceiver != null) {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is logged instead of breaking teardown.
                unregisterReceiver(downloadReceiver);
                downloadReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Released only if onCreate assigned it.
        if (adView != null) adView.destroy();
    }

    @Override
    public void onPause() {
        // Paused before super.onPause and resumed after super.onResume, matching the time the
        // activity is in the foreground.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) adView.resume();
    }
}
