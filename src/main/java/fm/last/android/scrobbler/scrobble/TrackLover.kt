package fm.last.android.scrobbler.scrobble

import fm.last.android.data.db.daos.LovedTracksDao
import fm.last.android.data.db.entities.LovedTracksEntry
import fm.last.android.events.Event
import fm.last.android.events.EventHandler
import fm.last.android.scrobbler.NetworkHandler
import fm.last.android.scrobbler.scrobble.models.Track

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loves and unloves tracks on the service and keeps each track's state and last result in the
 * loved_track table; a love or unlove that did not go through is sent again on the next call.
 */
class TrackLover(
    private val lastFmService: LastFmService,
    private val lovedTracksDao: LovedTracksDao,
    private val networkHandler: NetworkHandler,
    private val eventHandler: EventHandler
) {
    /**
     * Unloves the track when its row says loved, else loves it, then retries the pending ones.
     */
    suspend fun loveTrack(track: Track) {
        val entry = lovedTracksDao.getLovedTrack(track.artist, track.track)
        send(entry?.id, track, !(entry?.loved ?: false))
        if (!networkHandler.isConnected) return
        for (love in listOf(true, false)) {
            lovedTracksDao.getPending(listOf(LastFmService.ERROR_NO_ERROR), love)
                .filterNot { it.artist == track.artist && it.track == track.track }
                .forEach { send(it.id, Track(it.track, it.artist), love) }
        }
    }

    private suspend fun send(id: Long?, track: Track, love: Boolean) {
        val result = when {
            !networkHandler.isConnected -> Result.Error(LastFmService.ERROR_SERVICE_OFFLINE)
            love -> lastFmService.loveTrack(track)
            else -> lastFmService.unloveTrack(track)
        }
        val status = (result as? Result.Error)?.errorCode ?: LastFmService.ERROR_NO_ERROR
        withContext(Dispatchers.IO) {
            lovedTracksDao.insert(LovedTracksEntry(id, track, status, love))
        }
        if (result == Result.Success) {
            eventHandler.dispatchEvent(if (love) Event.DidLoveTrack(track) else Event.DidUnLoveTrack(track))
        }
    }
}
