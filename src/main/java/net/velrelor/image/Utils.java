/*
 * Static null check and quiet close used by the image package.
 */
package net.velrelor.image;

import java.io.Closeable;
import java.io.IOException;

final class Utils {

    static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    static void closeQuietly(Closeable closeable) {
        // Null is allowed and a failing close is ignored.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
