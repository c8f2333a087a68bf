/*
 * Keeps one process-wide loader, built from the application context, whose handler list,
 * two-thread pool and main-thread Handler serve every ImageRequest. ImageRequest queues fetch on
 * the pool; fetch asks handlers in list order, gives the request to the first that accepts it,
 * retries network failures while allowed, and decodes the result; the request then posts the
 * bitmap back through mainHandler.
 */
package net.velrelor.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures into ImageViews off the main thread, one instance per process.
 */
public class ImageLoader {
    static ImageLoader singleton;

    public final Context context;
    public final Stats stats = new Stats();
    public final List<RequestHandler> requestHandlers = new ArrayList<>();
    final ExecutorService executor = Executors.newFixedThreadPool(2);
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    ImageLoader(Context context) {
        this.context = context;
        // The only handler registered here, sharing this loader's Stats.
        requestHandlers.add(new NetworkRequestHandler(new Downloader(), stats));
    }

    public static synchronized ImageLoader get(Context context) {
        if (singleton == null) {
            // The application context is kept so the singleton holds no activity alive.
            singleton = new ImageLoader(context.getApplicationContext());
        }
        return singleton;
    }

    public ImageRequest load(String path) {
        return new ImageRequest(this, Uri.parse(path), 0);
    }

    /**
     * Loads a drawable or colour resource.
     */
    public ImageRequest load(int resourceId) {
        return new ImageRequest(this, null, resourceId);
    }

    /**
     * Runs on a worker thread. Returns null when no handler takes the request or loading fails.
     */
    Bitmap fetch(Request request) {
        for (RequestHandler handler : requestHandlers) {
            if (!handler.canHandleRequest(request)) continue;
            int retries = handler.getRetryCount();
            while (true) {
                try {
                    return decode(handler.load(request, request.networkPolicy));
                } catch (IOException e) {
                    // Each failure compares retries before decrementing, so getRetryCount() of 2
                    // allows three attempts: 2 and 1 retry, 0 gives up. Only network handlers that
                    // accept the current airplane mode and network retry; the first accepting
                    // handler's outcome is final and later handlers are never tried.
                    if (retries-- <= 0 || !handler.isNetworkRequest()
                            || !handler.supportsRetry(isAirplaneModeOn(), activeNetworkInfo())) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    static Bitmap decode(Result result) {
        if (result == null) return null;
        if (result.bitmap != null) return result.bitmap;
        try {
            // decodeStream returns null for unreadable data; the finally closes the stream either
            // way.
            return BitmapFactory.decodeStream(result.stream);
        } finally {
            Utils.closeQuietly(result.stream);
        }
    }

    boolean isAirplaneModeOn() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    NetworkInfo activeNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
