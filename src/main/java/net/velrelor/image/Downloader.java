/*
 * Opens a cached HttpURLConnection for the URI, rejects any status of 300 or more as an
 * IOException, and wraps the body stream with a flag saying whether the platform cache served it.
 */
package net.velrelor.image;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a picture over HTTP with the platform's HttpURLConnection and its response cache.
 */
public class Downloader {

    public Response load(Uri uri, int networkPolicy) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setUseCaches(true);
        // With only-if-cached and an age limit of Integer.MAX_VALUE, a cached copy of any age is
        // accepted; a cache miss comes back as 504 and lands in the error branch below.
        if (CachePolicy.isOffline(networkPolicy)) {
            // Only the cache may answer.
            connection.setRequestProperty("Cache-Control", "only-if-cached,max-age=2147483647");
        }
        int code = connection.getResponseCode();
        if (code >= 300) {
            connection.disconnect();
            throw new IOException(code + " " + connection.getResponseMessage());
        }
        // The platform's cache marks the answers it gave in this header.
        String source = connection.getHeaderField("X-Android-Response-Source");
        boolean cached = source != null && source.startsWith("CACHE");
        // getContentLength gives -1 when the server sends no length.
        return new Response(connection.getInputStream(), cached, connection.getContentLength());
    }

    public static class Response {
        public final InputStream inputStream;
        public final Bitmap bitmap;
        public final boolean cached;
        public final long contentLength;

        public Response(InputStream inputStream, boolean cached, long contentLength) {
            this.inputStream = inputStream;
            // Always null here: a Response from this class carries only the undecoded stream.
            this.bitmap = null;
            this.cached = cached;
            this.contentLength = contentLength;
        }
    }
}
