package fm.last.android.scrobbler.scrobble

/**
 * The outcome of a call LastFmService makes: success, or the service's error code.
 */
sealed class Result {
    object Success : Result()
    data class Error(val errorCode: Int) : Result()
}
