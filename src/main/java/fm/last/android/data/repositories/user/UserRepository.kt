/*
 * Loads the profile and the top artists, albums and tracks of the test-override user or the
 * session user from the method-style API. Each call builds a query naming the API method and signs
 * it through processParams, which adds the key, the session key, the username, api_sig and the
 * json format. It then sends the query via UserService. A missing user or any thrown exception
 * gives null instead of an error.
 */
package fm.last.android.data.repositories.user

import fm.last.android.data.repositories.foundation.BaseRepository
import fm.last.android.data.repositories.user.models.TopAlbumsResponse
import fm.last.android.data.repositories.user.models.TopArtistsResponse
import fm.last.android.data.repositories.user.models.TopTracksResponse
import fm.last.android.scrobbler.scrobble.LastFmService
import fm.last.android.ui.reports.testing.TestingHandler
import fm.last.api.User

class UserRepository(
    private val service: UserService,
    private val lastFmService: LastFmService,
    private val testingHandler: TestingHandler
) : BaseRepository() {

    /**
     * Holds the result of the last successful getUserInfo and stays unchanged when a call fails.
     */
    var user: User? = null

    suspend fun getUserInfo(): User? {
        // The test override wins over the session username, matching the listening report lookup.
        val user = testingHandler.overrideUser ?: lastFmService.session?.username
        if (user == null) return null

        val query = mapOf(
            "method" to "user.getInfo",
            "user" to user
        )

        return try {
            val parsedParams = processParams(query, lastFmService.session)
            val builtUser = service.getUserInfo(parsedParams).user
            this.user = builtUser
            builtUser.isPremium

            builtUser // directly return user
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    /**
     * Period defaults to twelve months, and results are capped at 50 entries.
     */
    suspend fun getTopArtists(period: String = "12month"): TopArtistsResponse? {
        val user = testingHandler.overrideUser ?: lastFmService.session?.username
        if (user == null) return null

        // Keys are sorted before signing, so the signature input runs api_key, then limit50, then
        // methoduser.getTopArtists, then period12month. The sk pair comes next if the session has
        // a key, then the user pair, then the username pair if one is set.
        val query = mapOf(
            "method" to "user.getTopArtists",
            "user" to user,
            "period" to period,
            "limit" to 50
        )

        return try {
            service.getTopArtists(processParams(query, lastFmService.session))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun getTopAlbums(period: String = "12month"): TopAlbumsResponse? {
        val user = testingHandler.overrideUser ?: lastFmService.session?.username
        if (user == null) return null

        val query = mapOf(
            "method" to "user.getTopAlbums",
            "user" to user,
            "period" to period,
            "limit" to 50
        )

        return try {
            service.getTopAlbums(processParams(query, lastFmService.session))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun getTopTracks(period: String = "12month"): TopTracksResponse? {
        val user = testingHandler.overrideUser ?: lastFmService.session?.username
        if (user == null) return null

        val query = mapOf(
            "method" to "user.getTopTracks",
            "user" to user,
            "period" to period,
            "limit" to 50
        )

        return try {
            service.getTopTracks(processParams(query, lastFmService.session))
        }
        catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
