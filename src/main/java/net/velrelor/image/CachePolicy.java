/*
 * Cache flags, one bit each, combinable into an int; isOffline tests the OFFLINE bit.
 */
package net.velrelor.image;

public enum CachePolicy {
    NO_CACHE(1 << 0),
    NO_STORE(1 << 1),
    OFFLINE(1 << 2);

    public final int value;

    private CachePolicy(int value) {
        this.value = value;
    }

    public static boolean isOffline(int policy) {
        return (policy & OFFLINE.value) != 0;
    }
}
