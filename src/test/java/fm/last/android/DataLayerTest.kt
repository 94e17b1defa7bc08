/*
 * Exercises the repositories, the Gson setup, request signing and LastFmService against the shared
 * StandIn, taking every object from the Koin that the test's application starts. Network tests
 * first sign in a fresh user and scrobble a fixed history through listener, then read it back
 * through UserRepository, WeeklyChartsRepository, or the Java server from
 * AndroidLastFmServerFactory. Other tests need no plays and cover Gson parsing, parameter signing,
 * a batch sent under an unknown session key, and a host preference pointed at a closed port.
 */
package fm.last.android

import android.content.SharedPreferences
import android.os.Parcel
import com.google.gson.Gson
import fm.last.android.data.repositories.foundation.BaseRepository
import fm.last.android.data.repositories.user.UserRepository
import fm.last.android.data.repositories.user.models.TrackDTO
import fm.last.android.data.repositories.weeklycharts.WeeklyChartsRepository
import fm.last.android.scrobbler.scrobble.LastFmService
import fm.last.android.scrobbler.scrobble.Result
import fm.last.android.scrobbler.scrobble.models.ReportData
import fm.last.android.scrobbler.scrobble.models.Scrobble
import fm.last.android.scrobbler.scrobble.models.ScrobbleStatus
import fm.last.android.scrobbler.scrobble.models.Track
import fm.last.android.ui.reports.testing.TestingHandler
import fm.last.android.utils.extensions.md5
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

/** The data layer against the stand-in, reached through the one host setting. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    companion object {
        private lateinit var standIn: StandIn

        @BeforeClass @JvmStatic
        fun startStandIn() { standIn = StandIn() }

        @AfterClass @JvmStatic
        fun stopStandIn() = standIn.close()
    }

    /**
     * A getter, so each access reads the Koin of the current test at that moment instead of
     * holding one instance.
     */
    private val koin get() = GlobalContext.get()
    private val now = (System.currentTimeMillis() / 1000).toInt()
    private val day = 86400

    @Before
    fun pointApp() = standIn.pointApp()

    @After
    fun tearDown() = stopKoin()

    /** Signs in a new user who played b twice a day ago, a once two hours ago, and c three times ten days ago. */
    private fun listener(name: String): String {
        val sk = standIn.signedIn(name)
        // Six plays in all, spaced 300 seconds apart within each artist; the time windows below
        // depend on these offsets from now.
        standIn.scrobble(
            name, sk,
            listOf("Artist C", "Song C", "Album C", now - 10 * day), listOf("Artist C", "Song C", "Album C", now - 10 * day + 300),
            listOf("Artist C", "Song C", "Album C", now - 10 * day + 600),
            listOf("Artist B", "Song B", "Album B", now - day), listOf("Artist B", "Song B", "Album B", now - day + 300),
            listOf("Artist A", "Song A", "Album A", now - 7200),
        )
        return sk
    }

    @Test
    fun userInfoOfTheSignedInUser() = runBlocking {
        listener("ada")
        val user = koin.get<UserRepository>().getUserInfo()!!
        assertEquals("ada", user.name)
        // The six plays from listener come back as the string "6".
        assertEquals("6", user.playcount)
        assertFalse(user.isPremium)
    }

    @Test
    fun topChartsForAPeriod() = runBlocking {
        listener("bob")
        val repository = koin.get<UserRepository>()
        val week = repository.getTopArtists("7day")!!.topArtists.artists
        // C's plays are ten days old, so the week holds only B (2) and A (1), and C leads only in
        // the one-month chart with 3 plays.
        assertEquals(listOf("Artist B" to 2, "Artist A" to 1), week.map { it.name to it.playCount })
        assertEquals("Artist C", repository.getTopArtists("1month")!!.topArtists.artists.first().name)
        // A chart track comes through a parcel whole, its artist's id included.
        val track = repository.getTopTracks("7day")!!.topTracks.tracks.first()
        // setDataPosition(0) rewinds the parcel so the read starts at the track just written.
        val parcel = Parcel.obtain().apply { writeParcelable(track, 0); setDataPosition(0) }
        assertEquals(track, parcel.readParcelable<TrackDTO>(TrackDTO::class.java.classLoader))
    }

    @Test
    fun aReportsListeningWeekMayComeAsAPlainArray() {
        // Taken from Koin, so the app's own Gson configuration parses the bare array.
        val report = koin.get<Gson>().fromJson("""{"listening_week": [1, 2, 3, 4, 5, 6, 7]}""", ReportData::class.java)
        assertEquals((1..7).toList(), report.listeningWeek!!.activity)
    }

    @Test
    fun recentTracksThroughLastFmServer() {
        listener("cyd")
        // Newest first: A, played two hours ago, comes before the two B plays from a day ago.
        val tracks = AndroidLastFmServerFactory.getServer().getUserRecentTracks("cyd", "false", 40)
        assertEquals(listOf("Song A", "Song B", "Song B"), tracks.take(3).map { it.name })
        assertEquals("Artist A", tracks[0].artist.name)
        assertEquals("Album A", tracks[0].album.title)
        // date holds the play's Unix seconds as a decimal string, equal to the time given to
        // scrobble.
        assertEquals("${now - 7200}", tracks[0].date)
    }

    @Test
    fun weeklyChartsForAWindow() = runBlocking {
        listener("dee")
        // The window from 11 to 2 days ago holds only C's three plays; B (one day ago) and A (two
        // hours ago) fall after it, and the count arrives as a string.
        val chart = koin.get<WeeklyChartsRepository>().getWeeklyTrackChart((now - 11 * day).toLong(), (now - 2 * day).toLong())
        assertEquals(listOf("Song C" to "3"), chart.weeklyTrackChart.track.map { it.name to it.playcount })
        assertEquals("Artist C", chart.weeklyTrackChart.track[0].artist.name)
    }

    @Test
    fun signatureSortsPairsAddsSecretAndLeavesFormatOut() {
        val session = de.umass.lastfm.Session.createSession("k", "s", "SK", "eve", false)
        // processParams sets format to json, replaces the passed api_key, adds the session key as
        // sk and the user name as username, and signs: the signature is the md5 of all pairs
        // except format, sorted by name and run together as name then value, followed by the
        // configured secret string. The session's own key and secret arguments do not appear.
        val params = object : BaseRepository() {}.processParams(mapOf("method" to "user.getInfo", "limit" to 50, "api_key" to "mine"), session)
        assertEquals("json", params["format"])
        assertEquals("YOUR_API_KEY", params["api_key"])
        val expected = "api_keyYOUR_API_KEYlimit50methoduser.getInfoskSKusernameeveYOUR_API_SECRET".md5()
        assertEquals(expected, params["api_sig"])
    }

    @Test
    fun aRefusedBatchGivesOneErrorPerTrack() = runBlocking {
        val service = koin.get<LastFmService>()
        // An unknown session key makes the service refuse the whole batch.
        service.setSession("not-a-session", "fay")
        val scrobbles = listOf("One", "Two").map { Scrobble(Track(it, "Artist F"), now - 600, ScrobbleStatus(0)) }
        // One Result per scrobble, in input order, each carrying ERROR_INVALID_SESSION.
        assertEquals(List(2) { Result.Error(LastFmService.ERROR_INVALID_SESSION) }, service.scrobbleTracks(scrobbles))
    }

    @Test
    fun signInOfflineEndsInAnError() = runBlocking {
        // Binding port 0 takes a free port and use closes the socket at once, so nothing listens
        // there when the request is made.
        val closedPort = ServerSocket(0).use { it.localPort }
        // commit writes synchronously, so the new host is stored before getSession runs.
        koin.get<SharedPreferences>().edit().putString(TestingHandler.OVERRIDE_HOSTNAME, "http://127.0.0.1:$closedPort/").commit()
        val result = koin.get<LastFmService>().getSession("any-token")
        assertNull(result.sessionKey)
        // The failed connection ends in a result with no session key and ERROR_UNKNOWN rather than
        // an exception.
        assertEquals(LastFmService.ERROR_UNKNOWN, result.errorCode)
    }
}
