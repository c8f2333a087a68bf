/*
 * Shows the about screen and handles its taps. onCreate inflates the layout, sets a toolbar with
 * an up arrow, fills the version label from the package manager, registers this activity as click
 * listener on five rows and loads a banner ad. onClick picks an action from the tapped view's id:
 * open the store listing, show the changelog or licenses dialog, compose a feedback email through
 * a chooser, or open the policy page. The adView field is shared by the lifecycle callbacks, which
 * pause, resume, destroy and, after a configuration change, reload the banner, and a static getter
 * exposes it.
 */
package com.fentetix.mangotube.music.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import support.util.Helpers;

import app.activity.AboutAdListener;
import app.dialog.DismissClickListener;

import com.fentetix.mangotube.music.R;
import com.fentetix.mangotube.music.app.App;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutActivity
        extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Assigned in onCreate and again in onConfigurationChanged; it is null until onCreate runs,
     * which is why the pause, resume and destroy callbacks check it.
     */
    public AdView adView;
    /**
     * One listener built with this activity and reused for every load, so each banner request
     * reports to the same object.
     */
    public AdListener adListener = new AboutAdListener(this);

    /**
     * Static accessor for the banner; returns null before onCreate has assigned it.
     */
    public static AdView getAdView(AboutActivity activity) {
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

    /**
     * Receives taps from the five rows registered in onCreate; every case ends in return, and any
     * other id matches no case and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rate:
                try {
                    // The listing URL is built from this app's own package name, so it always
                    // points at the installed package.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(
                                    "https://play.google.com/store/apps/details?id="
                                            + getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // When no app can view the link, the failure is logged and a short toast
                    // replaces the crash.
                    Toast.makeText(this, "Activity Not Found", Toast.LENGTH_SHORT)
                            .show();
                }
                return;
            case R.id.changelog:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.changelog));
                // Not cancelable, so the dialog closes only through its OK button and the dismiss
                // listener attached to it.
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.dialog_changelog));
                builder.setPositiveButton(getString(R.string.dialog_ok), new DismissClickListener());
                android.app.Dialog dialog = builder.create();
                dialog.show();
                return;
            case R.id.licenses:
                // The licenses dialog is built by a helper and only shown here.
                Helpers.buildDialog(this).show();
                return;
            case R.id.bugs:
                Intent email = new Intent(Intent.ACTION_SEND);
                String emailString = "feedback@mail.example";
                String subjectString = "Bugs/Feedback v1.3";
                String textString = "Please type here:";
                // The message/rfc822 type limits targets to email apps; EXTRA_EMAIL takes a string
                // array, hence the one-element array for the recipient.
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailString});
                email.putExtra(Intent.EXTRA_SUBJECT, subjectString);
                email.putExtra(Intent.EXTRA_TEXT, textString);
                try {
                    // The chooser lets the user pick a client; if none is installed the exception
                    // becomes a toast.
                    startActivity(Intent.createChooser(email, "Send email..."));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT)
                            .show();
                }
                return;
            case R.id.policy:
                // Failures to open the policy page are only logged; unlike the rate row, no toast
                // is shown.
                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://policy.app.example/policy")));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        // An interstitial is requested through the application class each time this screen is
        // created.
        App.showInterstitialAd();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            getSupportActionBar().setTitle(getString(R.string.nav_about));
        } catch (NullPointerException e) {
            e.printStackTrace();
            getSupportActionBar().setTitle("About Us");
        }

        // Fallback label that stays in place if the package lookup below throws.
        String version = "1.2";

        try {
            // The installed package's versionName replaces the fallback; any exception from the
            // lookup leaves the fallback.
            version = getApplicationContext().getPackageManager().getPackageInfo(
                    getApplicationContext().getPackageName(),
                    PackageManager.GET_ACTIVITIES).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView appVersion = findViewById(R.id.app_version);

        try {
            appVersion.setText(version);
        } catch (NullPointerException e) {
            e.printStackTrace();
            appVersion.setText("1.2");
        }

        LinearLayout rate      = findViewById(R.id.rate);
        LinearLayout changelog = findViewById(R.id.changelog);
        LinearLayout licenses  = findViewById(R.id.licenses);
        LinearLayout policy    = findViewById(R.id.policy);
        LinearLayout bugs      = findViewById(R.id.bugs);

        rate.setOnClickListener(this);
        licenses.setOnClickListener(this);
        policy.setOnClickListener(this);
        changelog.setOnClickListener(this);
        bugs.setOnClickListener(this);

        // Same banner setup as onConfigurationChanged: find the view, attach the shared listener,
        // load a fresh request.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(adListener);
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Released after super.onDestroy, and only if onCreate got far enough to assign it.
        if (adView != null) adView.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The toolbar's up arrow acts like the back button; all other items go to the
                // superclass.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Paused before super.onPause and resumed after super.onResume, so the banner runs only
        // while the activity is in the foreground.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }
}
