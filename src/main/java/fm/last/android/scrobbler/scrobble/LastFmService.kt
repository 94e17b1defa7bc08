package fm.last.android.scrobbler.scrobble

import android.util.Log

import de.umass.lastfm.CallException
import de.umass.lastfm.Caller
import de.umass.lastfm.Session
import de.umass.lastfm.scrobble.ScrobbleData

import fm.last.android.scrobbler.scrobble.models.AuthResult
import fm.last.android.scrobbler.scrobble.models.Scrobble
import fm.last.android.scrobbler.scrobble.models.Track
import fm.last.android.scrobbler.scrobble.models.toDomainImageSize

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext

/**
 * LastFmService is a coroutines friendly layer on top of the Last.fm Java API. Additionally, it wraps the results of
 * Last.fm API calls in a more type safe manner i.e. status result codes etc.
 */
class LastFmService(
    private val api: LastFmApi,
    private val caller: Caller,
    userAgent: String,
    sessionKey: String? = null,
    user: String? = null
) {
    private val TAG = this::class.java.simpleName

    private var scope = CoroutineScope(IO)

    var session: Session? = null

    init {
        caller.userAgent = userAgent
        // Setting the cache to null turns off response caching in the library, so every call
        // reaches the service.
        caller.cache = null
        // A session is restored only when both the key and the user are given.
        if (sessionKey != null && user != null) {
            setSession(sessionKey, user)
        }
    }

    companion object {
        // Last.fm API error codes as reported in the result error codes
        val ERROR_NO_ERROR = 0
        val ERROR_UNKNOWN = 1
        val ERROR_OPERATION_FAILED = 8
        val ERROR_INVALID_SESSION = 9
        val ERROR_SERVICE_OFFLINE = 11
        val ERROR_UNAUTHORIZED_TOKEN = 14
        val ERROR_SERVICE_TEMPORARILY_UNAVAILABLE = 16

        val TRANSIENT_ERROR_CODES = setOf(
            ERROR_NO_ERROR,
            ERROR_UNKNOWN,
            ERROR_OPERATION_FAILED,
            ERROR_SERVICE_OFFLINE,
            ERROR_SERVICE_TEMPORARILY_UNAVAILABLE
        )
    }

    /**
     * Returns true if the service is authenticated and hence has a session
     */
    fun isAuthenticated() = session != null

    /**
     * Sets the Last.fm session used for all future API calls.
     */
    fun setSession(sessionKey: String, username: String) {
        session = Session.createSession("YOUR_LASTFM_API_KEY", "YOUR_LASTFM_API_SECRET", sessionKey, username, false)
    }

    /**
     * Clear any existing session
     */
    fun clearSession() {
        session = null
    }

    /**
     * Returns true if the result scrobbler error code is known to be transient.
     */
    fun isTransientError(errorCode: Int): Boolean = TRANSIENT_ERROR_CODES.contains(errorCode)

    /**
     * Returns true if the result scrobbler error code is an authentication error which requires re-authentication
     */
    fun isAuthenticationError(errorCode: Int): Boolean =
        errorCode == ERROR_INVALID_SESSION || errorCode == ERROR_UNAUTHORIZED_TOKEN

    /**
     * Missing durations become -1. For example, 215000 ms gives 215 s. Integer division truncates,
     * so 215999 ms also gives 215.
     */
    private fun getScrobbleData(track: Track, timestamp: Int): ScrobbleData {
        val scrobbleData = ScrobbleData(track.artist, track.track, timestamp)
        scrobbleData.album = track.album
        scrobbleData.albumArtist = track.albumArtist
        // Track duration is held in milliseconds, Last.fm expects seconds
        scrobbleData.duration = track.duration?.toInt()?.div(1000) ?: -1
        return scrobbleData
    }

    /**
     * Requests a Last.fm session for a given auth token.
     */
    suspend fun getSession(token: String): AuthResult = getSessionTask(token)

    /**
     * Provides a now playing update to Last.fm for the provided track.
     */
    suspend fun updateNowPlaying(track: Track) =
        updateNowPlayingTask(getScrobbleData(track, (System.currentTimeMillis() / 1000).toInt()))

    /**
     * Scrobbles a list of tracks to Last.fm. At most 50 scrobbles can be submitted at once.
     */
    suspend fun scrobbleTracks(scrobbles: List<Scrobble>): List<Result> {
        // Throws IllegalStateException before any request is made. An empty list passes this
        // check.
        check(scrobbles.size <= 50) { "Cannot submit more than 50 scrobbles at once" }

        // One ScrobbleData is built per scrobble, in input order, using each scrobble's own
        // timestamp rather than the current time.
        val scrobbleData = scrobbles.mapTo(ArrayList(scrobbles.size)) { scrobble ->
            getScrobbleData(scrobble.track, scrobble.timestamp)
        }
        return scrobbleTracksTask(scrobbleData)
    }

    /**
     * Populates a track with numerous properties provided by the track info on Last.fm.
     */
    suspend fun getTrackInfo(track: Track) = getTrackInfoTask(track)


    /**
     * Marks the track as loved on Last.fm.
     */
    suspend fun loveTrack(track: Track) = loveTrackTask(track)

    /**
     * Marks the track as unloved on Last.fm.
     */
    suspend fun unloveTrack(track: Track) = unloveTrackTask(track)

    /**
     * Returns a list of recently scrobbled tracks.
     */
    suspend fun getRecentTracks() = getRecentTracksTask()

    /**
     * The returned session is not stored here. Callers must pass the key and user name to
     * setSession themselves.
     */
    private suspend fun getSessionTask(token: String): AuthResult = withContext(IO) {
        val session = try {
            api.getSession(token, "YOUR_LASTFM_API_KEY", "YOUR_LASTFM_API_SECRET")
        } catch (e: CallException) {
            // No connection: there is no result to read the error from.
            Log.d(TAG, "Failed to request a session", e)
            return@withContext AuthResult().apply {
                errorCode = ERROR_UNKNOWN
                error = e.message
            }
        }

        if (session != null) {
            AuthResult().apply {
                sessionKey = session.key
                userName = session.username
            }
        } else {
            // There was a problem requesting the session. Process the error codes and return an appropriate
            // authentication response.
            AuthResult().apply {
                val scrobblerError = caller.lastResult

                // A value of -1 means the field was not reported. Only reported values are copied,
                // and the rest keep the AuthResult defaults.
                if (scrobblerError.httpErrorCode > -1) {
                    httpErrorCode = scrobblerError.httpErrorCode
                }
                if (scrobblerError.errorCode > -1) {
                    errorCode = scrobblerError.errorCode
                }
                if (scrobblerError.errorMessage != null) {
                    error = scrobblerError.errorMessage
                }
            }
        }
    }

    private suspend fun updateNowPlayingTask(scrobbleData: ScrobbleData): Result = withContext(IO) {
        try {
            val scrobbleResult = api.updateNowPlaying(scrobbleData, session)
            if (scrobbleResult != null) {
                Log.d(TAG, "Now playing status updated")
                if (scrobbleResult.isSuccessful) {
                    Result.Success
                } else {
                    // Same mapping as for scrobbles. A negative code becomes ERROR_UNKNOWN.
                    val errorCode = if (scrobbleResult.errorCode >= 0) {
                        scrobbleResult.errorCode
                    } else {
                        ERROR_UNKNOWN
                    }
                    Result.Error(errorCode)
                }
            } else {
                Result.Error(ERROR_UNKNOWN)
            }
        } catch (e: CallException) {
            Log.d(TAG, "Failed to update now playing status", e)
            Result.Error(ERROR_UNKNOWN)
        }
    }

    private suspend fun scrobbleTracksTask(tracks: List<ScrobbleData>): List<Result> = withContext(Dispatchers.IO) {
        try {
            var results = api.scrobble(tracks.toMutableList(), session).map { result ->
                if (result.isSuccessful) {
                    Result.Success
                } else {
                    // A negative code means the result reported none. Falling back to
                    // ERROR_UNKNOWN keeps Result.Error codes non-negative, which isTransientError
                    // then treats as transient.
                    val errorCode = if (result.errorCode >= 0) {
                        result.errorCode
                    } else {
                        ERROR_UNKNOWN
                    }
                    Result.Error(errorCode)
                }
            }
            // A failed batch comes back as one result: it holds for every track.
            if (results.size == 1 && tracks.size > 1) {
                results = List(tracks.size) { results[0] }
            }
            Log.d(TAG, "Scrobbles submitted $results")
            results
        } catch (e: CallException) {
            Log.d(TAG, "Failed to submit scrobbles", e)
            // One error per submitted track, so the caller gets a list the same length as its
            // input even when the whole call fails.
            tracks.map {
                Result.Error(ERROR_UNKNOWN)
            }
        }
    }

    private suspend fun getTrackInfoTask(track: Track) = withContext(IO) {
        return@withContext try {
            // Reading the property once into a local lets the null check smart-cast and keeps a
            // concurrent clearSession from changing it mid-call.
            val session = this@LastFmService.session
            if (session == null) {
                null
            } else {
                val trackInfo = api.getTrackInfo(track.artist, track.track, session.apiKey)
                if (trackInfo == null) {
                    null
                } else {
                    track.apply {
                        // Last.fm reports seconds while Track holds milliseconds, so 215 becomes
                        // 215000. The track is modified in place.
                        duration = trackInfo.duration * 1000L
                        // An album already on the track is kept, and only a missing one is filled
                        // in from Last.fm.
                        if (album == null) {
                            album = trackInfo.album
                        }
                    }
                }
            }
        } catch (e: CallException) {
            Log.e(TAG, " Failed to fetch track info", e)
            // On failure the track is returned unchanged, while no session or no track info yields
            // null.
            track
        }
    }

    private suspend fun loveTrackTask(track: Track) = withContext(IO) {
        try {
            val result = api.love(track.artist, track.track, session)
            if (result.isSuccessful) {
                Result.Success
            } else {
                val errorCode = if (result.errorCode >= 0) {
                    result.errorCode
                } else {
                    ERROR_UNKNOWN
                }
                Result.Error(errorCode)
            }
        } catch (e: CallException) {
            Log.e(TAG, "Failed to love", e)
            Result.Error(ERROR_UNKNOWN)
        }
    }

    private suspend fun unloveTrackTask(track: Track) = withContext(IO) {
        try {
            val result = api.unlove(track.artist, track.track, session)
            if (result.isSuccessful) {
                Result.Success
            } else {
                val errorCode = if (result.errorCode >= 0) {
                    result.errorCode
                } else {
                    ERROR_UNKNOWN
                }
                Result.Error(errorCode)
            }
        } catch (e: CallException) {
            Log.e(TAG, "Failed to unlove", e)
            Result.Error(ERROR_UNKNOWN)
        }
    }

    private suspend fun getRecentTracksTask(): List<Track> = withContext(IO) {
        val session = this@LastFmService.session
        // Without a session the API is not called and the list is empty.
        if (session == null) {
            emptyList()
        } else {
            try {
                val recentTracks = api.getRecentTracks(session)
                recentTracks.pageResults
                    .filterNot {
                        // The now-playing entry is left out, so only completed scrobbles are
                        // returned.
                        it.isNowPlaying
                    }
                    .map { track ->
                        Track(track).apply {
                            val domainTrack = this
                            // Adds one image per size the Last.fm track provides.
                            track.availableSizes().forEach { size ->
                                domainTrack.addImage(size.toDomainImageSize(), track.getImageURL(size))
                            }
                        }
                    }
            } catch (e: CallException) {
                Log.e(TAG, "Failed to load recent tracks", e)
                emptyList()
            }
        }
    }
}
