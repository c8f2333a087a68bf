package androidx.recyclerview.widget;

/**
 * Public bridge to RecyclerView's package-private exceptionLabel().
 */
public final class RecyclerViewLabels {

    public static String exceptionLabel(RecyclerView view) {
        return view.exceptionLabel();
    }
}
