package fm.last.android.cache;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The Class for save the response to memory and load from it
 * Object must implement interface {@link Serializable}
 *
 * @param <T>
 */
public class CacheData<T> {

	private static final String TAG = CacheData.class.getSimpleName();

	/**
	 * Save object to the cache
	 *
	 * @param path   path for save
	 * @param name   file name
	 * @param object object for write
	 * @return true on success. false otherwise.
	 */
	public boolean saveObject(final String path, final String name, final T object) {
		// T is unbounded, so serializability can only be checked at runtime. A null object also
		// fails this test and returns false.
		if (!(object instanceof Serializable)) {
			Log.e(TAG, "Object must be implemented interface Serializable");
			return false;
		}

		boolean result = false;
		File dir = new File(path);
		dir.mkdirs();
		// The name is sanitised the same way in loadObject, so both methods resolve to the same
		// file.
		File file = new File(dir, CacheData.checkIllegalName(name));
		FileOutputStream fos = null;
		ObjectOutputStream out = null;
		try {
			fos = new FileOutputStream(file);
			out = new ObjectOutputStream(fos);
			out.writeObject(object);
			// Object written successfully
			result = true;
		} catch (Exception exp) {
			// Only the cause is logged, so an exception without a cause leaves no log entry.
			Throwable throwable = exp.getCause();
			if (throwable != null) {
				Log.v(CacheData.TAG, throwable.toString());
			}
			try {
				if (out != null) {
					out.close();
				}
				if (fos != null) {
					fos.close();
				}
				// Removes the partly written file so a later loadObject does not read a truncated
				// stream.
				file.delete();
			} catch (Exception e) {
				// Do nothing
			}
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception ex) {
			}
		}

		return result;
	}

	/**
	 * Load Object from the cache
	 *
	 * @param path path
	 * @param name file name
	 * @return object or null if it cannot be loaded
	 */
	public T loadObject(final String path, final String name) {
		T object = null;
		File file = new File(path, CacheData.checkIllegalName(name));
		// A missing file yields null without any log entry.
		if (!file.exists()) {
			return object;
		}

		FileInputStream fis = null;
		ObjectInputStream in = null;
		try {
			fis = new FileInputStream(file);
			in = new ObjectInputStream(fis);
			// This cast is unchecked because of erasure. A type mismatch surfaces as
			// ClassCastException where the caller assigns the result.
			object = (T) in.readObject();
		} catch (Exception e) {
			// Any read or deserialisation failure yields null.
			Log.v(TAG, String.valueOf(e.getMessage()));
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception ex) {
			}
		}

		return object;
	}

	/**
	 * Remove all illegal char from file name
	 *
	 * @param name string to be escaped
	 * @return new string without illegal char
	 */
	private static String checkIllegalName(String name) {
		// Everything except ASCII letters, digits and '-' becomes '_', e.g. "top.artists" becomes
		// "top_artists". A null name throws NullPointerException.
		return name.replaceAll("[^a-zA-Z0-9-]", "_");
	}
}
