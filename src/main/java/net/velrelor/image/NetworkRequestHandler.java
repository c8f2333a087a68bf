/*
 * Loads images for http and https URIs through a Downloader and turns the response into a Result.
 * A ready bitmap is returned directly; otherwise the stream is returned, tagged DISK when the
 * response was cached and NETWORK otherwise. Network downloads with a positive length are reported
 * to Stats through its handler. Two retries are allowed, and only while connected or when no
 * network info is available.
 */
package net.velrelor.image;

import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;

public class NetworkRequestHandler extends RequestHandler {

    public final Downloader downloader;
    public final Stats stats;

    public NetworkRequestHandler(Downloader downloader, Stats stats) {
        this.downloader = downloader;
        this.stats = stats;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        String scheme = data.uri.getScheme();
        return ("http".equals(scheme) || "https".equals(scheme));
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        Downloader.Response response = downloader.load(request.uri, request.networkPolicy);
        // A null response leaves nothing to decode, so null is returned.
        if (response == null) {
            return null;
        }

        Loading.Source loadedFrom = response.cached ? Loading.Source.DISK : Loading.Source.NETWORK;

        Bitmap bitmap = response.bitmap;
        if (bitmap != null) {
            Utils.checkNotNull(bitmap, "bitmap == null");
            return new Result(bitmap, null, loadedFrom, 0);
        }

        InputStream is = response.inputStream;
        if (is == null) {
            return null;
        }
        // A cached response with zero content length is rejected after its stream is closed,
        // surfacing as an IOException subtype.
        if (loadedFrom == Loading.Source.DISK && response.contentLength == 0L) {
            Utils.closeQuietly(is);
            throw new ContentLengthException("Received response with 0 content-length header.");
        }
        // Only network loads with a positive length are counted; disk hits and zero or negative
        // lengths are not reported.
        if (loadedFrom == Loading.Source.NETWORK && response.contentLength > 0) {
            // Reports the downloaded content length to the stats handler
            Handler handler = stats.handler;
            handler.sendMessage(handler.obtainMessage(Stats.DOWNLOAD_FINISHED, Long.valueOf(response.contentLength)));
        }
        return new Result(is, loadedFrom);
    }

    @Override
    public int getRetryCount() {
        return 2;
    }

    @Override
    public boolean supportsRetry(boolean airplaneMode, NetworkInfo info) {
        // Retry is allowed when there is no network info to judge by, or when the network is
        // connected.
        return info == null || info.isConnected();
    }

    @Override
    public boolean isNetworkRequest() {
        return true;
    }

    /**
     * A distinct IOException subtype for the zero-length cached response.
     */
    static class ContentLengthException extends IOException {
        public ContentLengthException(String message) { super(message); }
    }
}
