/*
 * Tests the image loader against a local HTTP server that setup starts on a free port. The cover
 * path serves a 2x2 PNG encoded at setup; the missing path answers 404 and counts its hits.
 * Results reach views through the main looper, so awaitChange polls the view while idling the
 * looper. The tests cover an album row's cover, placeholder-then-error outcomes, synchronous
 * resource loads, the network handler's byte accounting and its retry rule.
 */
package net.velrelor.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumAdapter;
import app.model.Album;

import com.fentetix.mangotube.music.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Pictures come from a small HTTP server on 127.0.0.1 that this test starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    HttpServer server;
    byte[] png;
    /**
     * Atomic because the server's handler threads increment it while the test thread reads it.
     */
    final AtomicInteger missingRequests = new AtomicInteger();
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", bytes);
        png = bytes.toByteArray();
        // Port 0 lets the system pick a free port, and url() reads it back. A backlog of 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cover.png", exchange -> {
            // The length goes in the headers, so the client sees a fixed-size body equal to the
            // PNG's byte count.
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png);
            }
        });
        server.createContext("/missing.png", exchange -> {
            missingRequests.incrementAndGet();
            // A length of -1 means there is no response body, so the exchange is closed at once.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A zero delay closes the server without waiting for open exchanges, before the next test
        // starts another one.
        server.stop(0);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Waits for the worker thread, running the main looper, until the drawable is not the first. */
    static Drawable awaitChange(ImageView view, Drawable first) throws InterruptedException {
        // Gives up after at most 500 rounds of 10 ms, about five seconds, and returns whatever
        // drawable the view holds. A load that never finishes then fails the caller's assertion
        // instead of hanging.
        for (int i = 0; i < 500 && view.getDrawable() == first; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return view.getDrawable();
    }

    @Test
    public void aRowsPictureLoadsFromHttp() throws Exception {
        Album album = new Album();
        album.setCoverUrl(url("/cover.png"));
        // The row is built by hand: it is inflated into a parent attached to a real activity, then
        // position 0 is bound, which starts the cover load.
        AlbumAdapter adapter = new AlbumAdapter(List.of(album));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        parent.addView(row.itemView);
        adapter.onBindViewHolder(row, 0);

        ImageView image = row.itemView.findViewById(R.id.image);
        Drawable placeholder = image.getDrawable();
        // The placeholder color is set at bind time; the bitmap replaces it only after the HTTP
        // load completes.
        assertTrue(placeholder instanceof ColorDrawable);
        assertTrue(awaitChange(image, placeholder) instanceof BitmapDrawable);
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());
    }

    int colorAfterLoading(ImageRequest request) throws InterruptedException {
        ImageView view = new ImageView(context);
        // Two different colors let the final drawable tell the placeholder apart from the error
        // drawable.
        request.placeholder(R.color.background).error(R.color.colorAccent).into(view, null);
        return ((ColorDrawable) awaitChange(view, view.getDrawable())).getColor();
    }

    @Test
    public void failuresEndOnTheErrorDrawableAndResourcesLoad() throws Exception {
        int error = context.getColor(R.color.colorAccent);
        ImageLoader loader = ImageLoader.get(context);
        assertEquals(error, colorAfterLoading(loader.load(url("/missing.png"))));
        // The first try and NetworkRequestHandler's two retries.
        assertEquals(3, missingRequests.get());
        // A bare file name with no scheme is also expected to end on the error color.
        assertEquals(error, colorAfterLoading(loader.load("Ana Lark - Quiet Rooms - Harbour Light.mp3")));

        ImageView view = new ImageView(context);
        // A color resource is expected to load on the calling thread, since the drawable is read
        // right away without awaiting.
        loader.load(R.color.colorAccent).into(view, null);
        assertEquals(error, ((ColorDrawable) view.getDrawable()).getColor());
    }

    @Test
    public void networkHandlerCountsDownloadsAndRefusesEmptyCachedBodies() throws Exception {
        Stats stats = new Stats();
        Request request = new Request(Uri.parse(url("/cover.png")), 0);
        Result result = new NetworkRequestHandler(new Downloader(), stats).load(request, 0);
        // The real downloader fetches the cover, and the result is marked as loaded from the
        // network.
        assertEquals(Loading.Source.NETWORK, result.loadedFrom);
        Utils.closeQuietly(result.stream);
        // Stats is read only after idling the looper, since its size update is expected to arrive
        // through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(png.length, stats.totalDownloadSize);

        // Returns an empty stream with true and a zero length for every URI. The handler is
        // expected to refuse this with ContentLengthException; fail() catches the case where it
        // returns instead.
        Downloader emptyCache = new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) {
                return new Response(new ByteArrayInputStream(new byte[0]), true, 0);
            }
        };
        try {
            new NetworkRequestHandler(emptyCache, stats).load(request, 0);
            fail();
        } catch (NetworkRequestHandler.ContentLengthException expected) {
        }
    }

    @Test
    public void retriesOnlyWithUnknownOrConnectedNetwork() {
        NetworkRequestHandler handler = new NetworkRequestHandler(new Downloader(), new Stats());
        // With no network info the handler still allows a retry. A connected network allows it; a
        // disconnected one does not.
        assertTrue(handler.supportsRetry(false, null));
        assertTrue(handler.supportsRetry(false, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        assertFalse(handler.supportsRetry(false, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)));
    }
}
