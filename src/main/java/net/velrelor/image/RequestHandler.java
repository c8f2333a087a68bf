package net.velrelor.image;

import android.net.NetworkInfo;

import java.io.IOException;

/**
 * Loads the requests of one kind of source. ImageLoader asks each handler in turn.
 */
public abstract class RequestHandler {

    public abstract boolean canHandleRequest(Request data);

    public abstract Result load(Request request, int networkPolicy) throws IOException;

    public int getRetryCount() {
        return 0;
    }

    public boolean supportsRetry(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    public boolean isNetworkRequest() {
        return false;
    }
}
