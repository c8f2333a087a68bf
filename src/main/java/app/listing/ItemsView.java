/*
 * Callbacks a loader uses to deliver items or report a failed load.
 */
package app.listing;

import java.util.List;

public interface ItemsView<T extends Item> {
    void onItemsLoaded(List<T> items);
    void onLoadFailed();
}
