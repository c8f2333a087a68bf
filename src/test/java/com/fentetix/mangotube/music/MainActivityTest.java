/*
 * Drives the main activity's navigation drawer and song list under Robolectric. Each test starts
 * from a freshly set-up activity. clickDrawer finds a drawer row by adapter position, clicks it
 * and drains the main looper. After that the test reads the toolbar title, the list adapter,
 * started intents or the latest dialog. Rotation goes through the kept controller after a
 * qualifier change.
 */
package com.fentetix.mangotube.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentetix.mangotube.music.activities.AboutActivity;
import com.fentetix.mangotube.music.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        // The controller is kept so that rotationChangesTheSpanCount can send a configuration
        // change to this same activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the drawer row at the position that the drawer reports to its listener. */
    static void clickDrawer(MainActivity activity, int position) {
        RecyclerView drawer = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // A view holder exists only for a row the drawer has laid out. For any other position this
        // returns null and the click throws.
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void drawerListPositionsSwapTheListAndTitle() {
        String[] titles = {"Songs", "Artists", "Albums", "Genres"};
        int[] rows = {10, 4, 6, 4};
        // Counting down from 4 makes every click a change of screen, since the activity opens on
        // Songs at position 1.
        for (int position = 4; position >= 1; position--) {
            clickDrawer(activity, position);
            assertEquals(titles[position - 1], activity.getSupportActionBar().getTitle());
            assertEquals(rows[position - 1], list().getAdapter().getItemCount());
        }
    }

    @Test
    public void drawerOtherPositions() {
        clickDrawer(activity, 5);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        clickDrawer(activity, 6);
        // getNextStartedActivity removes the intent it returns, so each check sees only what the
        // click just before it started.
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        clickDrawer(activity, 7);
        Dialog licences = ShadowDialog.getLatestDialog();
        assertTrue(licences.isShowing());

        clickDrawer(activity, 8);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://policy-host.example/policy", policy.getDataString());
    }

    @Test
    public void rotationChangesTheSpanCount() {
        assertEquals(1, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
        // "+land" adds landscape to the current qualifiers; the configuration passed below is read
        // after that change.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        idle();
        // In landscape the grid is expected to use two columns instead of one.
        assertEquals(2, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
    }
}
