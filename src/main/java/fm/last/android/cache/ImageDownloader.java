package fm.last.android.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import fm.last.android.utils.AsyncTaskResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Handling the load of the images
 */
public class ImageDownloader {

    private final String TAG = this.getClass().getSimpleName();

    private BitmapLruImageCache mLruImageCache;

    /**
     * Limits of current tasks in queue.
     */
    private static final int MAX_TASKS_QUEUE = 16;

    /**
     * The queue of current load tasks. Needs for cancel task if another one start
     */
    private ArrayList<DownloadImageTask> listTasks = new ArrayList<DownloadImageTask>();


    /**
     * Without a memory cache, tasks skip the memory step through the null checks before
     * addBitmapToMemoryCache.
     */
    public ImageDownloader() {

    }

    public ImageDownloader(BitmapLruImageCache bitmapCache) {
        mLruImageCache = bitmapCache;
    }

    /**
     * Load the specified image from the file cache if it is stored there, otherwise download it
     * from the Internet. The result is delivered asynchronously to the callback.
     *
     * @param filePath    path for save this image
     * @param url         url to load image
     * @param callBack
     * @param isCancellable is only last request active or all
     */
    public void downloadBitmap(String filePath, String url, CallBack<Bitmap, String> callBack, boolean isCancellable) {
        String filename = getFileName(url);
        if (checkIfFileExists(filePath, filename)) {
            LoadImageTask loadTask = new LoadImageTask(callBack, url);
            // execute() uses AsyncTask's default serial executor, so file loads run one after
            // another while downloads run in parallel on the thread pool.
            loadTask.execute(filePath, filename);
        } else {
            final DownloadImageTask task = new DownloadImageTask(callBack);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filePath, url);
            // Non-cancellable downloads are not tracked and are never cancelled here.
            if (isCancellable) {
                // add task in queue that is cancelable
                addTaskInQueue(task);
            }
        }
    }

    /**
     * This method adds last even task in shedule of loading images
     *
     * @param task
     */
    private void addTaskInQueue(DownloadImageTask task) {
        // check does queue is too large
        if (listTasks.size() > MAX_TASKS_QUEUE) {
            // The check is "> 16", so the list reaches 17 before trimming and then stays at 17:
            // one is removed, one is added. Finished tasks leave the list only through this
            // trimming.
            DownloadImageTask oldTask = listTasks.get(0);
            // Only a running task is cancelled, and cancel(true) interrupts its thread. A pending
            // task is dropped from the list but still runs.
            if (oldTask != null && oldTask.getStatus() == AsyncTask.Status.RUNNING) {
                oldTask.cancel(true);

                Log.d(TAG, "task is canceled. size tasks " + listTasks.size());
            }
            listTasks.remove(0);
        }
        listTasks.add(task);
    }

    /**
     * Method for load bitmap from cache or from memory
     *
     * @param path full path "file_path + name"
     * @return bitmap or null if path is wrong
     */
    private Bitmap loadBitmap(String path) {
        // Create LoadOptions object that is used to decode the Bitmap
        BitmapFactory.Options decodeBitmapOptions = new BitmapFactory.Options();

        // Indicate that the decoder should return a good compromise
        // between speed and image quality.
        // RGB_565 consumes 16bits per pixel
        // ARGB_8888 uses 32bits per pixel (higher image quality)
        decodeBitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // Decode the image from the stream
        // ARGB_8888 takes 4 bytes per pixel, e.g. 300x300 decodes to 360,000 bytes. decodeFile
        // returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(path, decodeBitmapOptions);
    }

    /**
     * Method for save into file. The method is synchronous, please make sure that you call it from an async thread.
     *
     * @param path
     * @param name
     * @param bitmap
     */
    private void saveBitmapToFile(String path, final String name, final Bitmap bitmap) {
        OutputStream stream = null;
        try {
            // The ".jpg" suffix must match getBitmapPath, or saved files are never found.
            final File file = new File(path, name + ".jpg");

            file.getParentFile().mkdirs();
            file.createNewFile();
            stream = new FileOutputStream(file);
            // JPEG has no alpha channel, so transparency is not kept in the file copy.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                }
            }
        }
    }

    /**
     * Method for check if this file is exist in the storage
     *
     * @param path path of the file
     * @param name name of the file
     * @return return true only if file is exist. Otherwise return false
     */
    private boolean checkIfFileExists(String path, String name) {
        if (name != null) {
            File file = new File(getBitmapPath(path, name));
            return file.exists();
        } else {
            return false;
        }
    }

    /**
     * @param path
     * @param name
     * @return
     */
    private String getBitmapPath(String path, String name) {
        // This is plain concatenation, so path must end with a separator, as CacheManager's image
        // path does.
        return path + name + ".jpg";
    }

    /**
     * Task for load bitmap from memory
     */
    private class LoadImageTask extends AsyncTask<String, Void, AsyncTaskResult<Bitmap>> {

        private CallBack<Bitmap, String> mCallBack;
        private String mUrl;

        public LoadImageTask(CallBack<Bitmap, String> callBack, String url) {
            mCallBack = callBack;
            mUrl = url;
        }

        @Override
        protected AsyncTaskResult<Bitmap> doInBackground(String... value) {
            String path = value[0];
            String name = value[1];
            // A null bitmap from a failed decode still reaches the memory cache and onComplete.
            Bitmap bitmap = loadBitmap(getBitmapPath(path, name));
            return new AsyncTaskResult<Bitmap>(bitmap);
        }

        @Override
        protected void onPostExecute(AsyncTaskResult<Bitmap> res) {
            // Errors go to onException. A result is delivered only if the task was not cancelled.
            if (res.getError() != null) {
                mCallBack.onException(res.getError());
            } else if (!isCancelled()) {
                if (mLruImageCache != null) {
                    mLruImageCache.addBitmapToMemoryCache(mUrl, res.getResult());
                }

                mCallBack.onComplete(res.getResult());
            }
        }
    }


    /**
     * Task for download bitmap from the Internet
     */
    private class DownloadImageTask extends AsyncTask<String, Void, AsyncTaskResult<Bitmap>> {

        private CallBack<Bitmap, String> mCallBack;

        public DownloadImageTask(CallBack<Bitmap, String> callBack) {
            mCallBack = callBack;
        }

        @Override
        protected AsyncTaskResult<Bitmap> doInBackground(String... values) {
            URL url;
            final String path = values[0];
            final String url_path = values[1];
            Bitmap bitmap = null;
            InputStream is = null;
            try {
                url = new URL(url_path);
                is = url.openStream();
                bitmap = BitmapFactory.decodeStream(is);

                if (bitmap != null) {
                    // Save bitmap to cache and memory
                    if (mLruImageCache != null) {
                        // The memory entry is keyed by the full url, the same key CacheManager
                        // looks up.
                        mLruImageCache.addBitmapToMemoryCache(url_path, bitmap);
                    }

                    // This is the same file name computed in downloadBitmap, so the next request
                    // for this url finds the file.
                    saveBitmapToFile(path, getFileName(url_path), bitmap);
                }
            } catch (MalformedURLException e) {
                // A malformed url yields an empty result, not an error
                Log.w(TAG, "Wrong url: " + url_path, e);
            } catch (Exception e) {
                Log.w(TAG, "Couldn't load bitmap from url: " + url_path, e);
                // Any other failure goes to onException instead of being returned as a null
                // bitmap.
                return new AsyncTaskResult<Bitmap>(e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
            return new AsyncTaskResult<Bitmap>(bitmap);
        }

        @Override
        protected void onPostExecute(AsyncTaskResult<Bitmap> res) {
            if (res.getError() != null) {
                mCallBack.onException(res.getError());
            } else if (!isCancelled()) {
                mCallBack.onComplete(res.getResult());
            }
        }
    }

    /**
     * Remove all illegal char from file name
     *
     * @param name string to be escaped
     * @return new string without illegal char
     */
    private String getFileName(String name) {
        return name.replaceAll("[^a-zA-Z0-9-]", "_");
    }

    /**
     * Method for delete all images from directory
     *
     * @param path path of the directory
     */
    public static void deleteAllImages(String path) {
        File myFile = new File(path);
        if (myFile.exists()) {
            // exec does not wait for rm to finish, and a failure to start it is ignored.
            String cmd = "rm -r " + path;
            Runtime runtime = Runtime.getRuntime();
            try {
                runtime.exec(cmd);
            } catch (IOException ignore) {
            }
        }
    }
}
