package net.velrelor.image;

public final class Loading {

    /**
     * Where a picture came from.
     */
    public enum Source {
        DISK,
        NETWORK
    }
}
