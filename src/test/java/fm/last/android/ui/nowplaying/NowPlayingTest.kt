/*
 * Checks the now-playing bar and screen, loving and unloving, opening from the notification,
 * queued offline loves, and a missing artist, all for a user signed in on a StandIn. Playback is
 * simulated by dispatching Event.NowPlaying through the app's EventHandler. Loves are checked on
 * the StandIn through loved(), and love events are checked by a listener on the same EventHandler.
 * waitUntil runs the main looper so that work finishing on background threads reaches the views.
 */
package fm.last.android.ui.nowplaying

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import fm.last.android.R
import fm.last.android.StandIn
import fm.last.android.events.Event
import fm.last.android.events.EventHandler
import fm.last.android.scrobbler.NotificationHandler
import fm.last.android.scrobbler.scrobble.models.Track
import fm.last.android.ui.activity.MainActivity
import fm.last.android.ui.view.DragBottomBarView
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
import fm.last.android.data.db.daos.LovedTracksDao
import fm.last.android.scrobbler.NetworkHandler
import fm.last.android.scrobbler.scrobble.TrackLover
import kotlinx.coroutines.runBlocking
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class NowPlayingTest {
    private val standIn = StandIn()
    /**
     * The album is set here, but the expected love events later are built without one.
     */
    private val track = Track("Song", "Band", album = "Record")
    private lateinit var sessionKey: String

    @Before
    fun setUp() {
        standIn.pointApp()
        sessionKey = standIn.signedIn("alice")
    }

    @After
    fun tearDown() {
        standIn.close()
        stopKoin()
    }

    /**
     * Sleeps before each idle, and a timeout after 10 s fails through assertTrue as an
     * AssertionError.
     */
    private fun waitUntil(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * This is a plain substring search for the quoted title, so it also matches any other JSON
     * string value equal to that title.
     */
    private fun loved(track: String = "Song"): Boolean =
        URL(standIn.host + "2.0/?method=user.getLovedTracks&user=alice&api_key=YOUR_API_KEY&format=json").readText().contains("\"$track\"")

    private fun startWithTrackPlaying(): MainActivity {
        // The activity is running before the event is dispatched, so the bar is filled by a live
        // event.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        GlobalContext.get().get<EventHandler>().dispatchEvent(Event.NowPlaying(track, "player"))
        return activity
    }

    @Test
    fun nowPlayingFillsTheBarAndTheScreenShowsTheServiceTrackInfo() {
        // The track is scrobbled first so the StandIn has information about it to return.
        standIn.scrobble("alice", sessionKey, listOf("Band", "Song", "Record", 1_700_000_000))
        val activity = startWithTrackPlaying()
        val bar = activity.findViewById<DragBottomBarView>(R.id.nowPlayingBar)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals("Song", bar.findViewById<TextView>(R.id.tvPrimary).text)
        assertEquals("Band", bar.findViewById<TextView>(R.id.tvSecondary).text)
        bar.findViewById<View>(R.id.llBar).performClick()
        val screen = bar.findViewById<View>(R.id.flContent)
        assertEquals(View.VISIBLE, screen.visibility)
        // The share icon becoming visible marks that the track information has loaded.
        waitUntil { screen.findViewById<View>(R.id.ivShare).visibility == View.VISIBLE }
        assertEquals("Record", screen.findViewById<TextView>(R.id.tvAlbum).text)
        assertTrue(screen.findViewById<View>(R.id.tvAlbum).isEnabled)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cbLikeView).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ivOnTour).visibility)
    }

    @Test
    fun loveThenLoveAgainSendsLoveThenUnlove() {
        val activity = startWithTrackPlaying()
        shadowOf(Looper.getMainLooper()).idle()
        val events = mutableListOf<Event>()
        val listener = object : EventHandler.Listener {
            override fun onEvent(event: Event) { events.add(event) }
        }
        // The listener only receives love and unlove events, so events holds exactly the two
        // clicks' results.
        GlobalContext.get().get<EventHandler>().addListener(listener, Event.DID_LOVE_TRACK, Event.DID_UNLOVE_TRACK)
        val like = activity.findViewById<CheckBox>(R.id.cbLikeView)
        like.performClick()
        waitUntil { events.size == 1 && like.isChecked }
        assertTrue(loved())
        like.performClick()
        waitUntil { events.size == 2 && !like.isChecked }
        assertTrue(!loved())
        assertEquals(listOf(Event.DidLoveTrack(Track("Song", "Band")), Event.DidUnLoveTrack(Track("Song", "Band"))), events)
    }

    @Test
    fun theNotificationOpensTheScreen() {
        val context = RuntimeEnvironment.getApplication()
        // The now-playing event comes before the notification is shown.
        GlobalContext.get().get<EventHandler>().dispatchEvent(Event.NowPlaying(track, "player"))
        GlobalContext.get().get<NotificationHandler>().showNowScrobbling("Song", "Band")
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification's PendingIntent is unwrapped to the Intent it launches.
        val intent = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertTrue(activity.findViewById<DragBottomBarView>(R.id.nowPlayingBar).isExpanded)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.flContent).visibility)
    }

    @Test
    fun aLoveMadeOfflineIsSentWithTheNextOne() = runBlocking {
        val koin = GlobalContext.get()
        val network = koin.get<NetworkHandler>()
        network.isConnected = false
        koin.get<TrackLover>().loveTrack(Track("Offline", "Band"))
        // While offline, the love does not reach the StandIn.
        assertEquals(false, loved("Offline"))
        network.isConnected = true
        koin.get<TrackLover>().loveTrack(Track("Online", "Band"))
        // Back online, the next love sends the queued one along with its own.
        assertTrue(loved("Offline") && loved("Online"))
        // The local record of the queued love ends up marked loved.
        assertEquals(true, koin.get<LovedTracksDao>().getLovedTrack("Band", "Offline")?.loved)
    }

    @Test
    fun aNullArtistDoesNotStopTheScreen() {
        val activity = startWithTrackPlaying()
        val bar = activity.findViewById<DragBottomBarView>(R.id.nowPlayingBar)
        bar.primaryText = "Untitled"
        // With a null artist, loadTrackInfo must still report success and keep the title.
        bar.secondaryText = null
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.flContent) as NowPlayingFragment
        assertTrue(fragment.loadTrackInfo())
        assertEquals("Untitled", activity.findViewById<TextView>(R.id.tvPrimary).text)
    }
}
