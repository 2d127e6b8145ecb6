/*
 * Loads images for ImageViews. get() returns one shared loader, load(url) wraps a URL in a Req,
 * and Req.into() downloads and decodes it on a pool thread, then posts the result to the main
 * thread. Each target is tagged with the URL it last asked for. A finished download is applied
 * only if the tag still matches, so views recycled in lists never show an image meant for another
 * row. The optional Callback runs on the main thread after the view is updated.
 */
package image;

import com.raltetix.app.R;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs into ImageViews: downloaded off the main thread, set on it.
 */
public final class ImageLoader {
    private static ImageLoader instance;
    /**
     * At most four downloads run at once, and further ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Result delivery goes through this handler so that views are touched only on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess();

        void onError(Exception e);
    }

    public final class Req {
        private final String url;

        Req(String url) {
            this.url = url;
        }

        /** Shows the image in target; a view recycled for another URL meanwhile is left alone. */
        public void into(final ImageView target, final Callback callback) {
            // The tag is set before anything else, so the latest into() call for a view always
            // wins, even one with a null URL.
            target.setTag(R.id.image_url, url);
            // With a null URL nothing is loaded and the callback is never called, but the null tag
            // makes any earlier pending load for this view drop its result.
            if (url == null) {
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    Exception error = null;
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        // Connecting and reading each give up after 15 seconds, and the failure
                        // then reaches the callback as the caught exception.
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(15000);
                        try (InputStream in = connection.getInputStream()) {
                            // BitmapFactory returns null for data it cannot decode, and this case
                            // is turned into an error below.
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            connection.disconnect();
                        }
                    } catch (Exception e) {
                        error = e;
                    }
                    final Bitmap result = bitmap;
                    // A failed download reports its own exception, and a download that decodes to
                    // nothing reports a "Not an image" exception carrying the URL.
                    final Exception failure = result == null && error == null ? new Exception("Not an image: " + url) : error;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the result if the view has since been tagged with another URL,
                            // and the callback is skipped as well in that case.
                            if (!url.equals(target.getTag(R.id.image_url))) {
                                return;
                            }
                            // On failure the view keeps whatever image it already had.
                            if (result != null) {
                                target.setImageBitmap(result);
                            }
                            if (callback != null) {
                                if (result != null) callback.onSuccess();
                                else callback.onError(failure);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The method is synchronized, so concurrent first calls create only one loader and one thread
     * pool.
     */
    public static synchronized ImageLoader get() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Only wraps the URL; nothing is fetched until into() is called.
     */
    public Req load(String url) {
        return new Req(url);
    }
}
