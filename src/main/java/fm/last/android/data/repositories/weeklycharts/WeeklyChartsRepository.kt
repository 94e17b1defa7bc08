/*
 * Fetches a user's weekly artist, album and track charts for a from–to range. Each method builds a
 * query map naming the remote API method. It passes that map, together with the session current at
 * that moment, through the inherited processParams, then hands the result to the matching
 * WeeklyChartsService call. All of this runs on Dispatchers.IO.
 */
package fm.last.android.data.repositories.weeklycharts

import de.umass.lastfm.Session
import fm.last.android.data.repositories.foundation.BaseRepository
import fm.last.android.data.repositories.weeklycharts.models.WeeklyAlbumChart
import fm.last.android.data.repositories.weeklycharts.models.WeeklyArtistChart
import fm.last.android.data.repositories.weeklycharts.models.WeeklyTrackChart
import fm.last.android.scrobbler.scrobble.LastFmService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeeklyChartsRepository(
    private val service: WeeklyChartsService,
    private val lastFmService: LastFmService,
) : BaseRepository() {
    /**
     * This is read from lastFmService on every access and never cached, so each request uses
     * whatever session exists at call time, which may be null.
     */
    private val session: Session?
        get() = lastFmService.session

    /**
     * The limit defaults to 10 entries, while from and to are forwarded unchanged.
     */
    suspend fun getWeeklyArtistChart(from: Long, to: Long, limit: Int = 10): WeeklyArtistChart =
        withContext(Dispatchers.IO) {
            // The "method" entry chooses which chart the API returns, and the service call sends
            // processParams' output as its query.
            val args = processParams(mapOf(
                "method" to "user.getWeeklyArtistChart",
                "from" to from,
                "to" to to,
                "limit" to limit,
            ), session)

            service.getWeeklyArtistChart(args)
        }

    suspend fun getWeeklyAlbumChart(from: Long, to: Long, limit: Int = 10): WeeklyAlbumChart =
        withContext(Dispatchers.IO) {
            val args = processParams(mapOf(
                "method" to "user.getWeeklyAlbumChart",
                "from" to from,
                "to" to to,
                "limit" to limit,
            ), session)

            service.getWeeklyAlbumChart(args)
        }

    suspend fun getWeeklyTrackChart(from: Long, to: Long, limit: Int = 10): WeeklyTrackChart =
        withContext(Dispatchers.IO) {
            val args = processParams(mapOf(
                "method" to "user.getWeeklyTrackChart",
                "from" to from,
                "to" to to,
                "limit" to limit,
            ), session)

            service.getWeeklyTrackChart(args)
        }
}
