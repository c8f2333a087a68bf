/*
 * Launches the main activity under Robolectric and prints the toolbar title, the drawer texts and
 * each laid-out song row. It then checks the Songs title, a non-empty song list and a GONE banner
 * view. The printing comes before the asserts, so the output appears even when one of them fails.
 */
package com.fentetix.mangotube.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentetix.mangotube.music.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its launcher does and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void startShowsTheSongsList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup leaves posted main-thread work pending, so idling runs it before any view is read.
        shadowOf(Looper.getMainLooper()).idle();

        String title = String.valueOf(activity.getSupportActionBar().getTitle());
        System.out.println("Toolbar: " + title);
        List<String> drawer = texts(activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view));
        System.out.println("Drawer: " + drawer);
        RecyclerView songs = activity.findViewById(R.id.recyclerView);
        // The child count covers only rows that have been laid out, which can be fewer than the
        // adapter's item count checked below.
        for (int i = 0; i < songs.getChildCount(); i++) {
            System.out.println("Row: " + texts(songs.getChildAt(i)));
        }
        assertEquals("Songs", title);
        assertTrue(songs.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    /**
     * Collects the text of every non-empty TextView under the view, depth first and in child
     * order. A null view, or a leaf that is not a TextView, gives an empty list.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }
}
