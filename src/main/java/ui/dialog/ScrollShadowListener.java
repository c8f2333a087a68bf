/*
 * Updates a material dialog's dividers whenever the scrolling view inside it moves. Each scroll
 * event checks whether any action button is showing, passes that and the configured top and bottom
 * shadow flags to the root layout, and redraws the layout.
 */
package ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.afollestad.materialdialogs.internal.MDButton;
import com.afollestad.materialdialogs.internal.MDRootLayout;

public class ScrollShadowListener implements ViewTreeObserver.OnScrollChangedListener {
    public final MDRootLayout layout;
    public final ViewGroup group;
    public final boolean showTopShadow;
    public final boolean showBottomShadow;

    public ScrollShadowListener(MDRootLayout layout, ViewGroup group, boolean showTopShadow, boolean showBottomShadow) {
        this.layout = layout;
        this.group = group;
        this.showTopShadow = showTopShadow;
        this.showBottomShadow = showBottomShadow;
    }

    @Override
    public void onScrollChanged() {
        boolean hasButton = false;
        // A button counts if it exists and is not GONE, so an INVISIBLE button still counts as
        // present.
        for (MDButton b : layout.buttons) {
            if (b != null && b.getVisibility() != View.GONE) {
                hasButton = true;
                break;
            }
        }
        // The cast picks the WebView overload of updateDividers when the content is a web page;
        // other groups use the general one.
        if (group instanceof WebView) {
            layout.updateDividers((WebView) group, showTopShadow, showBottomShadow, hasButton);
        } else {
            layout.updateDividers(group, showTopShadow, showBottomShadow, hasButton);
        }
        // The dividers can change without any size change, so the layout is invalidated to redraw
        // them.
        layout.invalidate();
    }
}
