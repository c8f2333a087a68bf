/*
 * Stand-in for material-dialogs' internal dialog root layout: it holds the dialog's buttons and
 * decides whether its top and bottom dividers show for a scrolled content view.
 */
package com.afollestad.materialdialogs.internal;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class MDRootLayout extends FrameLayout {
    /** The buttons: positive, neutral, negative; an absent one is null. */
    public final MDButton[] buttons = new MDButton[3];
    public boolean drawTopDivider;
    public boolean drawBottomDivider;

    public MDRootLayout(Context context) {
        super(context);
    }

    public void updateDividers(WebView view, boolean showTop, boolean showBottom, boolean hasButton) {
        updateDividers((ViewGroup) view, showTop, showBottom, hasButton);
    }

    /**
     * The top divider shows when asked for and the view can scroll up; the bottom one when asked
     * for, a button is present and the view can scroll down.
     */
    public void updateDividers(ViewGroup view, boolean showTop, boolean showBottom, boolean hasButton) {
        drawTopDivider = showTop && view.canScrollVertically(-1);
        drawBottomDivider = showBottom && hasButton && view.canScrollVertically(1);
    }
}
