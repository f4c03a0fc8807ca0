/*
 * Fetches pictures by URL on a pool of three background threads and caches the decoded bitmaps in
 * a process-wide memory cache. DisplayImage records the URL that a view last asked for and serves
 * a cache hit at once. Otherwise it clears the view and queues a download, then posts the result
 * back to the main thread, where it is set only if the view still wants that URL. The cache and
 * the pool are static, so every ImageLoader instance shares them.
 */
package com.talvevex.kwrealtysolo.LazyList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures off the main thread, keeps them in memory and sets them on their views on the
 * main thread. The context is not needed: some callers have none to give.
 */
public class ImageLoader {
    private static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String url, Bitmap bitmap) {
                    // Counting bytes instead of entries turns the limit into a byte budget; for
                    // example, a 100 MB maximum heap gives about 12.5 MB of bitmaps before the
                    // least recently used ones are evicted.
                    return bitmap.getByteCount();
                }
            };
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /** The url each view should show last, so a recycled row never gets an older picture. */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // This is recorded before the cache check, so a later call for the same view overrides any
        // download still running for it.
        imageViews.put(imageView, url);
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Clearing the view stops a recycled view from showing its previous row's picture while
        // the new one loads.
        imageView.setImageDrawable(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // A failed download leaves the view empty and caches nothing, so the next request
                // for that URL tries again.
                if (bitmap == null)
                    return;
                memoryCache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageViews.get(imageView)))
                            imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        try {
            InputStream in = new URL(url).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.e("ImageLoader", "Cannot load " + url + ": " + e);
            return null;
        }
    }
}
