/*
 * Immutable pair of URI and network policy that ImageLoader hands to each RequestHandler.
 */
package net.velrelor.image;

import android.net.Uri;

public class Request {
    public final Uri uri;
    /**
     * CachePolicy values combined with OR.
     */
    public final int networkPolicy;

    public Request(Uri uri, int networkPolicy) {
        this.uri = uri;
        this.networkPolicy = networkPolicy;
    }
}
