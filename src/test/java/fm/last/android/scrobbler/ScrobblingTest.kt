/*
 * Drives MediaSessionNotificationService under Robolectric with a fake player session and checks
 * what reaches the StandIn. Each test builds the service through startService, which registers a
 * MediaController for PLAYER with the shadow MediaSessionManager. idle then moves the main
 * looper's clock forward to stand for playing time, while shadows change the playback state and
 * the network. Results are read back two ways: over HTTP from the StandIn's recent-tracks list,
 * and from the PendingEntriesDao queue. setUp needs the app's Koin container to point the app at
 * the StandIn and sign a user in, and tearDown clears the database before it stops Koin and closes
 * the StandIn.
 */
package fm.last.android.scrobbler

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.net.ConnectivityManager
import android.os.Looper
import fm.last.android.StandIn
import fm.last.android.data.db.LastFmDatabase
import fm.last.android.data.db.daos.PendingEntriesDao
import fm.last.android.events.Event
import fm.last.android.events.EventHandler
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration
import kotlin.concurrent.thread

/** The player's session as MediaSessionNotificationService sees it, played against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ScrobblingTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so the preferences come from the Koin container that is current at each
     * use rather than one captured at construction.
     */
    private val prefs: SharedPreferences get() = GlobalContext.get().get()
    /**
     * Every controller that newController makes shares this one session token, so a re-added
     * controller stands for the same session.
     */
    private val session = MediaSession(context, "player")
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server
     * process and an empty database.
     */
    private val standIn = StandIn()
    /**
     * startService sets this; tests that call onActiveSessionsChanged or onDestroy must start the
     * service first.
     */
    private lateinit var service: MediaSessionNotificationService

    @Before
    fun setUp() {
        // The host is set before signedIn runs, and signedIn's session lookup goes through the
        // app's LastFmService.
        standIn.pointApp()
        standIn.signedIn("ann")
        // Enables this player under the per-package key that the service writes itself when the
        // key is absent, as the last test shows.
        prefs.edit().putBoolean("player.$PLAYER", true).commit()
    }

    @After
    fun tearDown() {
        val db = GlobalContext.get().get<LastFmDatabase>()
        // The clear runs on its own thread and is joined, so it finishes before stopKoin tears the
        // container down.
        thread { db.clear() }.join()
        stopKoin()
        // Stops the server process and deletes its database file.
        standIn.close()
    }

    @Test
    fun onlyATrackPlayedPastThePointIsScrobbledOnceEvenWhenTheSessionIsReAdded() {
        // Wall-clock seconds taken before playback, used as the lower bound for the scrobble's
        // timestamp.
        val start = System.currentTimeMillis() / 1000
        startService(track("Stopped Early"))
        // The first track stops after 60 s of its 200 s, which is less than the 101 s the other
        // tests play to get a scrobble.
        idle(60)
        controller().executeOnPlaybackStateChanged(state(PlaybackState.STATE_STOPPED))
        controller().executeOnMetadataChanged(track("Played"))
        controller().executeOnPlaybackStateChanged(state(PlaybackState.STATE_PLAYING))
        idle(60)
        // The system hands the same session over again in new controller objects.
        service.onActiveSessionsChanged(mutableListOf(newController(track("Played"))))
        // The second track has now played 60 + 41 = 101 s across the re-added controller, so
        // playing time carried over through the new controller objects.
        idle(41)
        waitUntil { scrobbles().length() > 0 }
        // Once more past the point: the track already queued is not queued again.
        service.onActiveSessionsChanged(mutableListOf(newController(track("Played"))))
        // This goes well past the 200 s track. The sleep gives background uploads time to run, and
        // idle(0) then delivers what they posted back to the main looper.
        idle(300)
        Thread.sleep(500)
        idle(0)
        val scrobbles = scrobbles()
        assertEquals(1, scrobbles.length())
        val scrobble = scrobbles.getJSONObject(0)
        assertEquals("Played", scrobble.getString("name"))
        val timestamp = scrobble.getJSONObject("date").getLong("uts")
        // The stored play time must fall between the wall-clock seconds taken at the start and at
        // this check.
        assertTrue(timestamp in start..System.currentTimeMillis() / 1000)
        // Exactly one notification must exist, and its text is the title and artist joined by " -
        // ".
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Played - Band", shadowOf(notification).contentText)
    }

    @Test
    fun aTrackPlayedOfflineIsQueuedAndSentAfterReconnect() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork!!
        // The network goes down both ways: the shadow network info reports it disconnected, and
        // every registered callback gets onLost.
        setConnected(cm, network, false)
        startService(track("Offline"))
        idle(101)
        // 101 s of play creates a pending entry, and because the device is offline it stays in the
        // queue.
        waitUntil { pending().size == 1 }
        assertEquals(0, scrobbles().length())
        // onAvailable on the callbacks is what triggers sending the queued entry, after which the
        // queue must be empty.
        setConnected(cm, network, true)
        waitUntil { scrobbles().length() == 1 }
        assertEquals(0, pending().size)
        // Now playing was not sent offline, so the duration the service knows came with the scrobble.
        assertEquals(200_000L, JSONObject(get("track.getInfo&artist=Band&track=Offline")).getJSONObject("track").getLong("duration"))
    }

    @Test
    fun wifiOnlyKeepsTheScrobbleQueuedOnMobileData() {
        // With wifi-only on, the test's default network is expected to count as mobile data, so
        // nothing may be sent.
        prefs.edit().putBoolean("scrobble_wifi_only", true).commit()
        startService(track("Mobile"))
        idle(101)
        waitUntil { pending().size == 1 }
        // The sleep and idle give any upload the chance to run, so the later asserts show the
        // entry truly stayed queued.
        Thread.sleep(300)
        idle(0)
        assertEquals(1, pending().size)
        assertEquals(0, scrobbles().length())
    }

    @Test
    fun anInvalidSessionKeepsTheScrobbleQueuedAndAsksForLogin() {
        // This overwrites the valid session from setUp with a key the StandIn does not know.
        standIn.signIn("ann", "not-a-session")
        startService(track("Kept"))
        idle(101)
        val events = GlobalContext.get().get<EventHandler>()
        waitUntil { events.lastEvent(Event.AUTH_REQUIRED) != null }
        assertEquals(Event.AuthRequired(9), events.lastEvent(Event.AUTH_REQUIRED))
        // The rejected scrobble stays in the queue, not dropped.
        assertEquals(listOf("Kept"), pending().map { it.track })
    }

    @Test
    fun aNewPlayerIsListenedToByDefaultUntilTheServiceIsDestroyed() {
        // Without the key, the service must add it as true when it sees the player.
        prefs.edit().remove("player.$PLAYER").commit()
        startService(track("New Player"))
        assertEquals(true, prefs.getBoolean("player.$PLAYER", false))
        // One callback is registered on the live controller, and onDestroy must remove it.
        assertEquals(1, controller().callbacks.size)
        service.onDestroy()
        assertEquals(0, controller().callbacks.size)
        // A session that appears later no longer reaches the destroyed service.
        val later = newController(track("Later"))
        shadowOf(context.getSystemService(MediaSessionManager::class.java)).addController(later)
        // The destroyed service has stopped listening to active-session changes, so the later
        // controller gets no callback.
        assertEquals(0, shadowOf(later).callbacks.size)
    }

    private fun startService(metadata: MediaMetadata) {
        // The service is created before the controller is added, so the player's session arrives
        // through the manager's change notification.
        service = Robolectric.buildService(MediaSessionNotificationService::class.java).create().get()
        val manager = context.getSystemService(MediaSessionManager::class.java)
        shadowOf(manager).addController(newController(metadata))
        // idle(0) delivers that notification without moving the clock.
        idle(0)
    }

    private fun newController(metadata: MediaMetadata) = MediaController(context, session.sessionToken).also {
        shadowOf(it).setPackageName(PLAYER)
        shadowOf(it).setMetadata(metadata)
        shadowOf(it).setPlaybackState(state(PlaybackState.STATE_PLAYING))
    }

    /**
     * Takes the newest active controller, so after a re-add this is the latest object rather than
     * the first one.
     */
    private fun controller() = shadowOf(context.getSystemService(MediaSessionManager::class.java).getActiveSessions(null).last())

    private fun track(title: String) = MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title)
        .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band").putLong(MediaMetadata.METADATA_KEY_DURATION, 200_000).build()

    /**
     * Position 0 and speed 1, so only the looper clock marks time played.
     */
    private fun state(state: Int) = PlaybackState.Builder().setState(state, 0, 1f).build()

    private fun setConnected(cm: ConnectivityManager, network: android.net.Network, connected: Boolean) {
        shadowOf(cm.getNetworkInfo(network)).setConnectionStatus(connected)
        // Notifies every network callback the app registered, not only the first.
        shadowOf(cm).networkCallbacks.forEach { if (connected) it.onAvailable(network) else it.onLost(network) }
    }

    private fun pending() = runBlocking { GlobalContext.get().get<PendingEntriesDao>().getAll() }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Polls for up to 10 s, running main-looper tasks between checks, and throws
     * IllegalStateException("timed out") when time runs out.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun scrobbles() = JSONObject(get("user.getRecentTracks&user=ann&to=9999999999")).getJSONObject("recenttracks").getJSONArray("track")

    /**
     * Builds a JSON query against the StandIn's "2.0/" API path; the query argument carries the
     * method and its parameters.
     */
    private fun get(query: String) = URL("${standIn.host}2.0/?method=$query&api_key=YOUR_LASTFM_API_KEY&format=json").readText()

    companion object {
        // The package name set on every controller and used in the "player." preference key.
        private const val PLAYER = "com.example.player"
    }
}
