package app.listing;

/**
 * Common type of everything a list screen shows.
 */
public interface Item {
}
