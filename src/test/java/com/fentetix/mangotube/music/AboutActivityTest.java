/*
 * Robolectric tests that start AboutActivity and click its rows, checking the intents each row
 * starts and the dialogs it opens. The click helper idles the main looper after each click so
 * posted work has run, then pops the next started intent, so each intent is read once and in
 * order. The licence test runs the dialog twice, once with any intent resolving and once with
 * activity checks on.
 */
package com.fentetix.mangotube.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fentetix.mangotube.music.activities.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    AboutActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Runs work posted during setup before any test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent click(int row) {
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void versionRateBugsPolicyAndUp() {
        assertEquals("1.3", ((TextView) activity.findViewById(R.id.app_version)).getText().toString());

        Intent rate = click(R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.fentetix.mangotube.music", rate.getDataString());

        Intent bugs = click(R.id.bugs);
        assertEquals(Intent.ACTION_CHOOSER, bugs.getAction());
        // The chooser wraps the mail intent as its EXTRA_INTENT; the address is its first
        // recipient.
        Intent email = bugs.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals("feedback@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        assertEquals("http://policy.app.example/policy", click(R.id.policy).getDataString());

        // Up from the action bar arrives as android.R.id.home and must finish the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changelogDialogWithOk() {
        click(R.id.changelog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_changelog),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Clicking OK and idling lets the dismissal run before checking the dialog is gone.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void licencesDialogOpensTheLicenceOrToasts() {
        click(R.id.licenses);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent licence = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, licence.getAction());
        assertEquals(activity.getString(R.string.dialog_cc_url), licence.getDataString());

        // With nothing installed that opens the link, the user is told so.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // for an unresolvable intent; the toast shows the app handles that instead of crashing.
        click(R.id.licenses);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.dialog_no_license), ShadowToast.getTextOfLatestToast());
    }
}
