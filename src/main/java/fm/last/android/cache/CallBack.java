package fm.last.android.cache;

/**
 * CallBack for get result of image loading
 */
public interface CallBack<R, E> {

	/**
	 * Invoke in successful complete
	 */
	public void onComplete(R result);

	/**
	 * Receives exceptions raised while loading.
	 */
	public void onException(Exception e);

	/**
	 * Receives input errors; CacheManager passes a message string.
	 */
	public void onError(E error);
}
