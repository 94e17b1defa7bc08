package fm.last.android.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of downloaded images keyed by url, using an eighth of the app's maximum memory.
 */
public class BitmapLruImageCache {
    private final LruCache<String, Bitmap> memoryCache;

    public BitmapLruImageCache() {
        int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        memoryCache = new LruCache<String, Bitmap>(Math.max(1, maxMemoryKb / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sized in kilobytes, at least 1 so tiny images still count.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    /**
     * Null when the url is null or not cached.
     */
    public Bitmap getBitmapFromMemCache(String url) {
        return url == null ? null : memoryCache.get(url);
    }

    /**
     * Ignores a null url or bitmap (LruCache takes neither).
     */
    public void addBitmapToMemoryCache(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            memoryCache.put(url, bitmap);
        }
    }
}
