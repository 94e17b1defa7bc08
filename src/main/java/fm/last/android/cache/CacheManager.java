package fm.last.android.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import fm.last.api.ImageUrl;

import java.io.File;
import java.io.IOException;

/**
 * The manager for cache
 */
public class CacheManager {

    // Response names
    public static final String CACHE_TOP_ARTISTS_3MONTH = "tar_3m";
    public static final String CACHE_TOP_ARTISTS_6MONTH = "tar_6m";
    public static final String CACHE_TOP_ARTISTS_YEAR = "tar_y";
    public static final String CACHE_TOP_ARTISTS_ALL = "tar_all";
    public static final String CACHE_TOP_ARTISTS_7DAYS = "tar_7d";
    public static final String CACHE_TOP_ARTISTS_MONTH = "tar_m";

    public static final String CACHE_TOP_ALBUMS_3MONTH = "tal_3m";
    public static final String CACHE_TOP_ALBUMS_6MONTH = "tal_6m";
    public static final String CACHE_TOP_ALBUMS_YEAR = "tal_y";
    public static final String CACHE_TOP_ALBUMS_ALL = "tal_all";
    public static final String CACHE_TOP_ALBUMS_7DAYS = "tal_7d";
    public static final String CACHE_TOP_ALBUMS_MONTH = "tal_m";

    public static final String CACHE_TOP_TRACKS_3MONTH = "ttr_3m";
    public static final String CACHE_TOP_TRACKS_6MONTH = "ttr_6m";
    public static final String CACHE_TOP_TRACKS_YEAR = "ttr_y";
    public static final String CACHE_TOP_TRACKS_ALL = "ttr_all";
    public static final String CACHE_TOP_TRACKS_7DAYS = "ttr_7d";
    public static final String CACHE_TOP_TRACKS_MONTH = "ttr_m";

    public static final String CACHE_TOP_TAGS_3MONTH = "tta_3m";
    public static final String CACHE_TOP_TAGS_6MONTH = "tta_6m";
    public static final String CACHE_TOP_TAGS_YEAR = "tta_y";
    public static final String CACHE_TOP_TAGS_ALL = "tta_all";
    public static final String CACHE_TOP_TAGS_7DAYS = "tta_7d";
    public static final String CACHE_TOP_TAGS_MONTH = "tta_m";

    public static final String CACHE_SCROBBLES = "scrob";
    public static final String CACHE_USERINFO = "userinfo";

    // Max size for bitmap storage = 10mb
    private final long MAX_SIZE_BITMAP_CACHE = 10 * 1024 * 1024;

    /**
     * name for sub-directory of images (this name will create into the cache
     * directory)
     */
    private static final String APP_FILE_PATH_IMAGES = "LastFm/images";
    private static final String APP_FILE_PATH_DATA = "LastFm/data";

    /**
     * Singleton instance
     */
    private static CacheManager instance;

    /**
     * Instance of global application context. Need for make appropriate path of
     * application.
     */
    private Context context;
    private BitmapLruImageCache lruImageCache;
    private ImageDownloader imageDownloader;
    private final String TAG = this.getClass().getSimpleName();

    private CacheManager(Context context) {
        this.context = context;

        lruImageCache = new BitmapLruImageCache();
        imageDownloader = new ImageDownloader(lruImageCache);
    }

    /**
     * Get instance of the manager. If this is primary initialisation, create
     * new instance and return it.
     *
     * @param context global application context
     * @return manager
     */
    public static CacheManager getInstance(Context context) {
        // Only the first context is kept. Later calls return the same instance, whatever context
        // they pass.
        if (CacheManager.instance == null) {
            CacheManager.instance = new CacheManager(context);
        }
        return CacheManager.instance;
    }

    /**
     * Return bitmap from memory or from cache. If bitmap cannot be found, start download task and return result to
     * callback
     *
     * @param url         url of image
     * @param cancellable whether the download task may be cancelled by newer ones
     * @param callBack    callback
     */
    public void getImage(String url, boolean cancellable, final CallBack<Bitmap, String> callBack) {
        // callBack must be non-null. A null or blank url is reported through onError, not
        // onException.
        if (url == null || url.trim().isEmpty()) {
            Log.w(TAG, "getImage() Wrong url - " + url);
            callBack.onError("Wrong url - " + url);
            return;
        }
        if ((!url.startsWith("https://")) && (!url.startsWith("http://"))) {
            url = "http://" + url;
        }

        // Try get bitmap from memory
        Bitmap bitmap = lruImageCache.getBitmapFromMemCache(url);
        // A memory hit calls back synchronously on the caller's thread. A miss calls back later
        // from an async task.
        if (bitmap != null) {
            callBack.onComplete(bitmap);
        } else {
            // Trimming runs on the calling thread right after the task starts, so the new image is
            // usually not yet on disk and not counted.
            imageDownloader.downloadBitmap(getPathImage(), url, callBack, cancellable);

            // call methods for delete bitmap
            deleteOldBitmap();
        }
    }

    /**
     * Method for write response to file
     */
    public <T> void saveResponse(String fileName, T response) {
        final CacheData<T> manager = new CacheData<T>();
        manager.saveObject(getPathData(), fileName, response);
    }


    /**
     * Method for load data of response
     */
    public <T> T loadResponse(String fileName) throws ClassCastException {
        // T is inferred from the call site, so a stored object of another type fails there with
        // ClassCastException.
        final CacheData<T> manager = new CacheData<T>();
        return manager.loadObject(getPathData(), fileName);
    }

    public void deleteCachedResponses() {
        String fullPath = getPathData();
        File myFile = new File(fullPath);
        if (myFile.exists()) {
            // Waits for rm to finish, then releases the process and its streams.
            String[] cmd = {"rm", "-r", fullPath};
            Runtime runtime = Runtime.getRuntime();
            try {
                Process process = runtime.exec(cmd);
                process.waitFor();
                process.destroy();
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Names of image sizes.
     */
    public class ImageSizes {

        /**
         * These values are matched against ImageUrl.getSize() with equals, so case matters.
         */
        public static final String SMALL = "small";
        public static final String MEDIUM = "medium";
        public static final String LARGE = "large";
        public static final String EXTRALARGE = "extralarge";
        public static final String MEGA = "mega";
    }

    /**
     * Return path of the image cache directory
     *
     * @return
     */
    private String getPathImage() {
        // The trailing "/" is needed because ImageDownloader builds file paths by plain
        // concatenation onto this value.
        return context.getCacheDir().toString() + "/" + CacheManager.APP_FILE_PATH_IMAGES + "/";
    }

    /**
     * Return path of the response cache directory
     *
     * @return
     */
    private String getPathData() {
        return context.getCacheDir().toString() + "/" + CacheManager.APP_FILE_PATH_DATA + "/";
    }

    /**
     * Method for delete old bitmap if cache size is too large
     */
    private void deleteOldBitmap() {
        // At most five files are removed per call, so the directory can stay above the limit of
        // 10,485,760 bytes until later calls.
        final int maxReTest = 5;

        int recursiveCounter = 0;
        File dir = new File(getPathImage());
        // Check does dir size largest
        while (dirSize(dir) > MAX_SIZE_BITMAP_CACHE && recursiveCounter < maxReTest) {
            recursiveCounter++;

            // if too large -> delete bitmap by last modified time; the no-media marker stays
            File[] childs = dir.listFiles(file -> !file.getName().equals(".nomedia"));
            long lastModifyTime = 0;
            int fileToDelete = 0;
            // The first file seeds the minimum. Ties keep the earlier index, so index 0 is deleted
            // when it is the oldest.
            for (int x = 0; x < childs.length; x++) {
                // set base value for lastModifyTime
                if (x == 0) {
                    lastModifyTime = childs[x].lastModified();
                }
                // find the oldest file
                if (childs[x].lastModified() < lastModifyTime) {
                    lastModifyTime = childs[x].lastModified();
                    fileToDelete = x;
                }
            }
            // delete data
            childs[fileToDelete].delete();
        }
    }

    /**
     * Get dir size by recursive
     *
     * @param dir
     * @return
     */
    private long dirSize(File dir) {
        // Subdirectories are counted recursively. A missing or unreadable directory counts as 0,
        // which also ends the trimming loop.
        if (dir.exists()) {
            long result = 0;
            File[] fileList = dir.listFiles();
            if (fileList == null) {
                return 0;
            }
            for (int i = 0; i < fileList.length; i++) {
                // Recursive call if it's a directory
                if (fileList[i].isDirectory()) {
                    result += dirSize(fileList[i]);
                } else {
                    result += fileList[i].length();
                }
            }
            return result;
        }
        return 0;
    }

    /**
     * Method for adding the special file to your photo storage that keeps the media
     * scanner from picking up the music tracks' album art and adding it to your
     * Gallery.
     */
    public void createNoMediaFile() throws IOException {
        // The image directory must already exist. If the file already exists, createNewFile
        // returns false and leaves it as it is.
        File f = new File(getPathImage() + File.separator + ".nomedia");
        f.createNewFile();
    }


    /**
     * Get image url by size, if image doesn't exist then null is returned.
     *
     * @param sizeName
     * @param imageArray
     * @return
     */
    public static String getImageUrlBySize(String sizeName, ImageUrl[] imageArray) {
        for (int i = 0; i < imageArray.length; i++) {
            // Null entries are skipped and the first entry whose size equals sizeName wins.
            // imageArray itself must not be null.
            if (imageArray[i] != null && imageArray[i].getSize().equals(sizeName)) {
                return imageArray[i].getUrl();
            }
        }
        Log.w("CacheManager", "getImageUrlBySize(). Cannot get image url by size.");
        return null;
    }
}
