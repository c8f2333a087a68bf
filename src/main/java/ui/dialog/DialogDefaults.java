/*
 * Holds dialog styling defaults as public mutable fields with no behaviour of its own. The static
 * instance is never assigned here, so it stays null until some caller sets it.
 */
package ui.dialog;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import ui.Alignment;

public class DialogDefaults {

    public static DialogDefaults instance;

    /**
     * autoDismiss starts false, the colours and sizes start at zero, and the colour lists and icon
     * start null.
     */
    public boolean autoDismiss = false;

    public int titleColor = 0;

    public int contentColor = 0;

    public ColorStateList positiveButtonColors = null;

    public ColorStateList neutralButtonColors = null;

    public ColorStateList negativeButtonColors = null;

    public int widgetColor = 0;

    public int dividerColor = 0;

    public Drawable icon = null;

    public int iconSize = 0;

    public int maxIconSize = 0;

    public ColorStateList itemColors = null;

    public int minWidth = 0;

    public int maxWidth = 0;

    public int padding = 0;

    public int paddingTop = 0;

    public int paddingBottom = 0;

    public Alignment defaultAlignment = Alignment.START;

    public Alignment titleAlignment = Alignment.START;
    /**
     * Content is the one alignment that defaults to END; the title, buttons, list and the general
     * default all start at START.
     */
    public Alignment contentAlignment = Alignment.END;
    public Alignment buttonAlignment = Alignment.START;
    public Alignment listAlignment = Alignment.START;

}
