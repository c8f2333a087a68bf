/*
 * Stand-in for material-dialogs' internal dialog button: a plain Button. The published library
 * does not offer the members that ui.dialog.ScrollShadowListener calls on its layout.
 */
package com.afollestad.materialdialogs.internal;

import android.content.Context;
import android.widget.Button;

public class MDButton extends Button {

    public MDButton(Context context) {
        super(context);
    }
}
