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
    public final MDButton[] buttons = new MDButton[3];
    public boolean drawTopDivider;
    public boolean drawBottomDivider;

    public MDRootLayout(Context context) {
        super(context);
    }

    /** The buttons: positive, neutral, negative; an absent one is null. */
    public static MDButton[] a(MDRootLayout layout) {
        return layout.buttons;
    }

    public static void a(MDRootLayout layout, WebView view, boolean showTop, boolean showBottom, boolean hasButton) {
        a(layout, (ViewGroup) view, showTop, showBottom, hasButton);
    }

    /**
     * The top divider shows when asked for and the view can scroll up; the bottom one when asked
     * for, a button is present and the view can scroll down.
     */
    public static void a(MDRootLayout layout, ViewGroup view, boolean showTop, boolean showBottom, boolean hasButton) {
        layout.drawTopDivider = showTop && view.canScrollVertically(-1);
        layout.drawBottomDivider = showBottom && hasButton && view.canScrollVertically(1);
    }
}
