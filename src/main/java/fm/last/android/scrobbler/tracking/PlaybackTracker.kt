/*
 * Turns media-session callbacks into scrobbles. A metadata change creates a PlaybackItem for each
 * player package, and playback-state changes start and pause its play clock. A delayed check on
 * the tracker's main-thread scope queues the item as a pending entry once amountPlayed reaches the
 * scrobble point. flush then sends the pending queue in batches and moves each entry either to the
 * scrobble log or back to the queue, depending on its result. items, playing and each item's
 * fields are only touched from the callbacks and the Main scope, and queueLock orders writes to
 * the queue against a running flush.
 */
package fm.last.android.scrobbler.tracking

import android.content.SharedPreferences
import android.media.MediaMetadata
import android.media.session.PlaybackState
import android.net.ConnectivityManager
import android.os.SystemClock
import android.util.Log
import fm.last.android.data.db.daos.PendingEntriesDao
import fm.last.android.data.db.daos.ScrobbleLogEntryDao
import fm.last.android.data.db.entities.PendingPlaybackEntry
import fm.last.android.data.db.entities.ScrobbleLogEntry
import fm.last.android.events.Event
import fm.last.android.events.EventHandler
import fm.last.android.scrobbler.NetworkHandler
import fm.last.android.scrobbler.NotificationHandler
import fm.last.android.scrobbler.scrobble.LastFmService
import fm.last.android.scrobbler.scrobble.Result
import fm.last.android.scrobbler.scrobble.models.Scrobble
import fm.last.android.scrobbler.scrobble.models.ScrobbleStatus
import fm.last.android.scrobbler.scrobble.models.Track
import fm.last.android.scrobbler.transforms.MetadataTransform
import fm.last.android.scrobbler.transforms.PandoraOfflineArtistCleaner
import fm.last.android.scrobbler.transforms.SonosRoomCleaner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Follows what each player plays (called by MediaSessionNotificationService on the main thread, per
 * player package), sends now playing, queues a track once it is played past the scrobble point and
 * sends the queue when online.
 */
class PlaybackTracker(
    private val lastFmService: LastFmService,
    private val pendingEntriesDao: PendingEntriesDao,
    private val scrobbleLogEntryDao: ScrobbleLogEntryDao,
    private val notificationHandler: NotificationHandler,
    private val networkHandler: NetworkHandler,
    private val connectivityManager: ConnectivityManager,
    private val eventHandler: EventHandler,
    private val preferences: SharedPreferences,
) : NetworkHandler.Listener {
    /**
     * SupervisorJob keeps one failing launch, such as a failed send, from cancelling the others;
     * Dispatchers.Main keeps item state on the same thread the callbacks use.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /** Keeps the queue's read, delete and re-insert from interleaving with an insert. */
    private val queueLock = Mutex()
    /** The last track of each player; kept after termination so a re-added session resumes it. */
    private val items = mutableMapOf<String, PlaybackItem>()
    /** Players whose last reported state is playing. */
    private val playing = mutableSetOf<String>()
    /**
     * Seeded from the clock and incremented for each new item, so ids within one run are distinct
     * and follow the order in which tracks were seen.
     */
    private var nextId = System.currentTimeMillis()

    init {
        // Registering here and flushing at start sends whatever an earlier run left in the queue,
        // as far as canSend allows.
        networkHandler.listener = this
        scope.launch { flush() }
    }

    fun handleMetadataChange(packageName: String, metadata: MediaMetadata?) {
        if (metadata == null) return
        // A per-package transform, if there is one, rewrites the metadata before the validity
        // check.
        val track = Track.fromMediaMetadata(metadata).let { TRANSFORMS[packageName]?.transform(it) ?: it }
        if (!track.isValid()) return
        val current = items[packageName]
        // The same track reported again only fills in what the new metadata adds. If the item is
        // playing, its check is recomputed, since the duration may have changed.
        if (current != null && current.track.isSameTrack(track)) {
            track.duration?.let { current.track.duration = it }
            track.album?.let { current.track.album = it }
            track.art?.let { current.track.art = it }
            if (current.playingSince != null) scheduleCheck(current)
            return
        }
        // The old track is paused first so its played time is counted and it can still be queued
        // if it is past its point.
        current?.let(::pause)
        val item = PlaybackItem(nextId++, System.currentTimeMillis(), track)
        items[packageName] = item
        if (track.duration == null) {
            // Without a duration the point is the four-minute fallback. After the lookup the check
            // is scheduled again while the item plays, so it uses the track's duration as it
            // stands then.
            scope.launch {
                lastFmService.getTrackInfo(track)
                if (item.playingSince != null) scheduleCheck(item)
            }
        }
        // A player moving on to its next track often stays in the playing state.
        if (packageName in playing) play(packageName, item)
    }

    fun handlePlaybackStateChange(packageName: String, state: PlaybackState?) {
        val playbackState = state?.state ?: PlaybackState.STATE_NONE
        // The set is updated before the item lookup, so a player that reports playing before any
        // metadata still starts its first item in handleMetadataChange.
        if (playbackState == PlaybackState.STATE_PLAYING) playing.add(packageName) else playing.remove(packageName)
        val item = items[packageName] ?: return
        if (playbackState == PlaybackState.STATE_PLAYING) {
            // A repeated playing state leaves the running clock and check alone.
            if (item.playingSince == null) play(packageName, item)
            return
        }
        // Any other state, such as buffering, stops the clock. Only paused, stopped and none also
        // hide the notification, and only stopped and none clear the now-playing bar.
        pause(item)
        if (playbackState == PlaybackState.STATE_PAUSED || playbackState == PlaybackState.STATE_STOPPED ||
            playbackState == PlaybackState.STATE_NONE
        ) {
            notificationHandler.hideNowScrobbling()
        }
        if (playbackState == PlaybackState.STATE_STOPPED || playbackState == PlaybackState.STATE_NONE) {
            nothingPlays(packageName)
        }
    }

    fun handleSessionTermination(packageName: String) {
        playing.remove(packageName)
        // The item stays in items, so a new session for this package that reports the same track
        // carries on its played time.
        val item = items[packageName] ?: return
        pause(item)
        notificationHandler.hideNowScrobbling()
        nothingPlays(packageName)
    }

    /** An empty track tells the now-playing bar that this player plays nothing. */
    private fun nothingPlays(packageName: String) {
        eventHandler.dispatchEvent(Event.NowPlaying(Track.empty(), packageName))
    }

    override fun onConnectionChanged(isConnected: Boolean) {
        // Called on the connectivity callback thread; the flush runs in the tracker's scope.
        if (isConnected) scope.launch { flush() }
    }

    private fun play(packageName: String, item: PlaybackItem) {
        // A track loaded paused is scrobbled with the time it started playing.
        if (item.amountPlayed == 0L) item.timestamp = System.currentTimeMillis()
        item.playingSince = SystemClock.elapsedRealtime()
        notificationHandler.showNowScrobbling(item.track.track, item.track.artist)
        eventHandler.dispatchEvent(Event.NowPlaying(item.track, packageName))
        // nowPlayingSent is set before the launch, so later plays of the same item never resend.
        // If the device was offline or logged out at the first play, a later play may still send
        // it.
        if (!item.nowPlayingSent && networkHandler.isConnected && lastFmService.isAuthenticated()) {
            item.nowPlayingSent = true
            scope.launch { lastFmService.updateNowPlaying(item.track) }
        }
        scheduleCheck(item)
    }

    private fun pause(item: PlaybackItem) {
        // Counting before clearing playingSince means a pause right at the scrobble point still
        // queues the track.
        accumulate(item)
        item.playingSince = null
        item.check?.cancel()
        checkScrobblePoint(item)
    }

    /** Adds the time played since the last count to amountPlayed. */
    private fun accumulate(item: PlaybackItem) {
        val since = item.playingSince ?: return
        val now = SystemClock.elapsedRealtime()
        item.amountPlayed += now - since
        // Moving playingSince to now makes sure repeated calls count each span only once.
        item.playingSince = now
    }

    private fun scrobblePoint(item: PlaybackItem): Long {
        val percentage = preferences.getInt("scrobble_percentage", 50)
        val duration = item.track.duration?.takeIf { it > 0 } ?: return NO_DURATION_POINT
        // Example: a duration of 200000 at the default 50 percent gives 100000, which is compared
        // against amountPlayed. A null or non-positive duration uses NO_DURATION_POINT instead.
        return duration * percentage / 100
    }

    private fun scheduleCheck(item: PlaybackItem) {
        item.check?.cancel()
        if (item.queued) return
        accumulate(item)
        // Example: a point of 100000 with 30000 already played waits 70000 ms. A remaining value
        // at or below zero makes delay return at once.
        val remaining = scrobblePoint(item) - item.amountPlayed
        item.check = scope.launch {
            delay(remaining)
            accumulate(item)
            checkScrobblePoint(item)
        }
    }

    private fun checkScrobblePoint(item: PlaybackItem) {
        if (item.queued || item.amountPlayed < scrobblePoint(item)) return
        // Set synchronously on the main thread, so later checks and scheduleCheck never queue the
        // same item twice.
        item.queued = true
        val entry = PendingPlaybackEntry(item)
        Log.d(TAG, "Queueing ${entry.artist} - ${entry.track}")
        scope.launch {
            // Inserting under queueLock keeps the entry out of the window between a flush's getAll
            // and deleteAll, where it would be deleted unsent.
            queueLock.withLock { withContext(IO) { pendingEntriesDao.insert(entry) } }
            flush()
        }
    }

    @Suppress("DEPRECATION")
    private fun canSend(): Boolean = networkHandler.isConnected && lastFmService.isAuthenticated() &&
        (!preferences.getBoolean("scrobble_wifi_only", false) ||
            connectivityManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI)

    /** Sends the queue in batches of 50; entries failing for a transient or auth reason stay queued. */
    private suspend fun flush() = queueLock.withLock {
        if (!canSend()) return@withLock
        val entries = pendingEntriesDao.getAll()
        if (entries.isEmpty()) return@withLock
        // The whole queue is cleared up front, and entries that must be retried are inserted back
        // below, all while holding the lock.
        withContext(IO) { pendingEntriesDao.deleteAll() }
        var authError: Int? = null
        for (batch in entries.chunked(50)) {
            // Timestamps go from milliseconds to whole seconds, so 123456789 becomes 123456. The
            // status carries the entry's id so the log entry keeps it.
            val scrobbles = batch.map { Scrobble(Track(it).apply { duration = it.duration }, (it.timestamp / 1000).toInt(), ScrobbleStatus(LastFmService.ERROR_NO_ERROR, it.id)) }
            val results = lastFmService.scrobbleTracks(scrobbles)
            withContext(IO) {
                // Results are read by position, pairing results[i] with batch[i]. A success goes
                // to the log, and auth errors and transient errors go back to the queue. Any other
                // code is logged with its error status and not retried.
                batch.forEachIndexed { i, entry ->
                    val code = (results[i] as? Result.Error)?.errorCode ?: LastFmService.ERROR_NO_ERROR
                    when {
                        code == LastFmService.ERROR_NO_ERROR ->
                            scrobbleLogEntryDao.insert(ScrobbleLogEntry(scrobbles[i]))
                        lastFmService.isAuthenticationError(code) -> {
                            // Only the last auth code is kept, and AuthRequired fires once after
                            // all batches rather than once per entry.
                            authError = code
                            pendingEntriesDao.insert(entry)
                        }
                        lastFmService.isTransientError(code) -> pendingEntriesDao.insert(entry)
                        else -> scrobbleLogEntryDao.insert(ScrobbleLogEntry(scrobbles[i].copy(status = ScrobbleStatus(code, entry.id))))
                    }
                }
            }
            // One TrackScrobbled is sent for each batch with at least one accepted scrobble.
            if (Result.Success in results) eventHandler.dispatchEvent(Event.TrackScrobbled)
        }
        authError?.let { eventHandler.dispatchEvent(Event.AuthRequired(it)) }
    }

    companion object {
        private const val TAG = "PlaybackTracker"
        /** With no duration known, a track counts as played after four minutes. */
        private const val NO_DURATION_POINT = 240_000L
        /**
         * Keyed by player package name; packages not listed keep their metadata as it is.
         */
        private val TRANSFORMS: Map<String, MetadataTransform> = mapOf(
            "com.pandora.android" to PandoraOfflineArtistCleaner(),
            "com.sonos.acr" to SonosRoomCleaner(),
            "com.sonos.acr2" to SonosRoomCleaner(),
        )
    }
}
