package fm.last.android.scrobbler.scrobble.models

/**
 * The service's answer to one scrobble: 0 when accepted, else its error code; dbId is the log entry's id.
 */
data class ScrobbleStatus(val errorCode: Int, val dbId: Long = 0L)
