/*
 * Builder for one ImageView load: options are set by chaining, then into() claims the view by its
 * tag, shows a resource at once or starts a fetch on the loader's pool, and deliver() applies the
 * result on the main thread only if the view still belongs to this request.
 */
package net.velrelor.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/**
 * One picture for one ImageView. Set the options, then call into().
 */
public class ImageRequest {
    public final ImageLoader loader;
    public final Uri uri;
    public final int resourceId;
    public int placeholderResId;
    public int errorResId;
    public boolean centerCrop;
    /**
     * When set, loading waits until the target's pending layout pass has run.
     */
    public boolean deferred;

    ImageRequest(ImageLoader loader, Uri uri, int resourceId) {
        this.loader = loader;
        this.uri = uri;
        this.resourceId = resourceId;
    }

    public ImageRequest placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    public ImageRequest error(int resId) {
        errorResId = resId;
        return this;
    }

    public ImageRequest centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(final ImageView target, final Callback callback) {
        // A recycled row's view is now this request's: an older load no longer lands in it.
        target.setTag(this);
        if (centerCrop) target.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null uri marks a resource request: it is set synchronously and always reports success,
        // with no placeholder or fetch.
        if (uri == null) {
            target.setImageResource(resourceId);
            if (callback != null) callback.onSuccess();
            return;
        }
        if (placeholderResId != 0) target.setImageResource(placeholderResId);
        // Policy 0: no CachePolicy value is combined in.
        final Request request = new Request(uri, 0);
        final Runnable fetch = new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loader.fetch(request);
                loader.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(target, bitmap, callback);
                    }
                });
            }
        };
        if (deferred) {
            // Posting to the view runs after work already queued on the main thread, such as the
            // pending layout pass, and only then queues the fetch.
            target.post(new Runnable() {
                @Override
                public void run() {
                    loader.executor.execute(fetch);
                }
            });
        } else {
            loader.executor.execute(fetch);
        }
    }

    void deliver(ImageView target, Bitmap bitmap, Callback callback) {
        // A later into() on the same view replaced the tag, so this stale result and its callback
        // are dropped.
        if (target.getTag() != this) return;
        if (bitmap != null) {
            target.setImageBitmap(bitmap);
            if (callback != null) callback.onSuccess();
        } else {
            // Without an error resource the view keeps whatever it shows, but onError still runs.
            if (errorResId != 0) target.setImageResource(errorResId);
            if (callback != null) callback.onError();
        }
    }

    public interface Callback {
        void onSuccess();

        void onError();
    }
}
