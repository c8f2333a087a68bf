/*
 * Checks that the scroll listener sets the dialog layout's dividers from the content's scroll
 * position. The top divider shows when the view can scroll up. The bottom one shows when it can
 * scroll down and a button is visible.
 */
package ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.afollestad.materialdialogs.internal.MDButton;
import com.afollestad.materialdialogs.internal.MDRootLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollShadowListenerTest {

    @Test
    public void dividersFollowTheScrollPosition() {
        Context context = RuntimeEnvironment.getApplication();
        MDRootLayout layout = new MDRootLayout(context);
        // Slot 0 holds the positive button. The stub's bottom divider needs a button present, so
        // without one it would never show.
        layout.buttons[0] = new MDButton(context);
        ScrollView content = new ScrollView(context);
        View tall = new View(context);
        tall.setMinimumHeight(1000);
        content.addView(tall);
        // A 100x100 viewport over a 1000-pixel child gives a scroll range of 900. A scroll of 400
        // therefore lies in the middle, where both directions can scroll.
        content.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 100, 100);
        ScrollShadowListener listener = new ScrollShadowListener(layout, content, true, true);

        content.scrollTo(0, 400);
        listener.onScrollChanged();
        assertTrue(layout.drawTopDivider);
        assertTrue(layout.drawBottomDivider);

        content.scrollTo(0, 0);
        listener.onScrollChanged();
        assertFalse(layout.drawTopDivider);
        assertTrue(layout.drawBottomDivider);

        layout.buttons[0].setVisibility(View.GONE);
        listener.onScrollChanged();
        // Hiding the only button turns the bottom divider off even though the view can still
        // scroll down.
        assertFalse(layout.drawBottomDivider);
    }
}
