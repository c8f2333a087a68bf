/*
 * Immutable result passed from a RequestHandler to ImageLoader.decode, which returns bitmap when
 * set and otherwise decodes and closes stream.
 */
package net.velrelor.image;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * A loaded picture, either decoded already or as a stream still to decode.
 */
public class Result {
    public final Bitmap bitmap;
    public final InputStream stream;
    public final Loading.Source loadedFrom;
    public final int exifOrientation;

    public Result(Bitmap bitmap, InputStream stream, Loading.Source loadedFrom, int exifOrientation) {
        this.bitmap = bitmap;
        this.stream = stream;
        this.loadedFrom = loadedFrom;
        this.exifOrientation = exifOrientation;
    }

    /**
     * Stream-only form: no bitmap and an exifOrientation of 0, so decode must read the stream.
     */
    public Result(InputStream stream, Loading.Source loadedFrom) {
        this(null, stream, loadedFrom, 0);
    }
}
