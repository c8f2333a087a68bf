/*
 * Handles taps on the main navigation drawer by position. Positions 1 to 4 swap the list fragment
 * in the main container, 6 opens the About screen, 7 shows a dialog built by Helpers, and 8 opens
 * the policy page in an external viewer. Every other position falls through to the default branch.
 */
package app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import support.util.Helpers;

import com.fentetix.mangotube.music.R;
import com.fentetix.mangotube.music.activities.AboutActivity;
import com.fentetix.mangotube.music.activities.MainActivity;

import app.fragment.AlbumsFragment;
import app.fragment.ArtistsFragment;
import app.fragment.GenresFragment;
import app.fragment.SongsFragment;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class MainMenuClickListener implements Drawer.OnDrawerItemClickListener {

    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        // Position 5 has no case, so it takes the default branch together with 0 and anything
        // above 8.
        switch (position) {
            case 1:
                // transaction is declared in this case and reused by cases 2 to 4; one switch
                // shares a single scope, so later cases assign it again rather than declare it.
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                // replace removes any fragment already in fragment_container, so one list shows at
                // a time. The change is not added to the back stack.
                transaction.replace(R.id.fragment_container, new SongsFragment());
                transaction.commit();
                break;

            case 2:
                transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, new ArtistsFragment());
                transaction.commit();
                break;

            case 3:
                transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, new AlbumsFragment());
                transaction.commit();
                break;

            case 4:
                transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, new GenresFragment());
                transaction.commit();
                break;

            case 6:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;

            case 7:
                Helpers.buildDialog(activity).show();
                break;

            case 8:
                // When no app can handle ACTION_VIEW, the error is only printed and the tap does
                // nothing visible.
                try {
                    Intent policy = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy-host.example/policy"));
                    activity.startActivity(policy);
                } catch (ActivityNotFoundException anf) {
                    anf.printStackTrace();
                } catch (UnsatisfiedLinkError ul) {
                    ul.printStackTrace();
                }
                break;

            // Returns true for unmapped positions and false after a handled case; in the drawer
            // library true marks the click as consumed by the listener.
            default:
                return true;
        }
        return false;
    }
}
