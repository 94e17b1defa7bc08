/*
 * Checks the main screen's scrobble list and the settings screen against a StandIn that holds a
 * user with three scrobbles and one now-playing track. setUp creates that data over the API, and
 * each test then starts MainActivity under Robolectric. Results that finish on background threads
 * are read through waitFor from SignInTest.kt in the same package. Settings are reached by tapping
 * the avatar, and stored values are read back from the app's SharedPreferences.
 */
package fm.last.android.ui

import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.ListView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import de.umass.lastfm.Session
import de.umass.lastfm.Track
import de.umass.lastfm.scrobble.ScrobbleData
import fm.last.android.R
import fm.last.android.StandIn
import fm.last.android.scrobbler.NetworkHandler
import fm.last.android.ui.activity.MainActivity
import fm.last.api.TrackOld
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScrobblesSettingsTest {
    /**
     * Each test instance starts its own server with an empty database.
     */
    private val standIn = StandIn()
    private val prefs get() = GlobalContext.get().get<SharedPreferences>()
    /**
     * The session key of the signed-in user, which setUp needs for scrobbling and for now playing.
     */
    private lateinit var key: String

    @Before
    fun setUp() {
        standIn.pointApp()
        key = standIn.signedIn("dee")
        // This is converted to Int because StandIn.scrobble casts the timestamp with "as Int", and
        // a Long would throw ClassCastException.
        val now = (System.currentTimeMillis() / 1000).toInt()
        // The plays are 3000, 2000 and 1000 s old, so the list should show the last one first and
        // the first one last.
        standIn.scrobble("dee", key, listOf("Low", "Words", "Things We Lost", now - 3000),
            listOf("Yo La Tengo", "Autumn Sweater", "I Can Hear", now - 2000), listOf("Low", "Sunflower", "Things We Lost", now - 1000))
        // Playing now: the list leaves it out.
        Track.updateNowPlaying(ScrobbleData("Can", "Vitamin C", now), Session.createSession("YOUR_LASTFM_API_KEY", "YOUR_LASTFM_API_SECRET", key, "dee", false))
    }

    @After
    fun tearDown() {
        standIn.close()
        stopKoin()
    }

    /**
     * Waits until the adapter holds more than one item, then skips the header rows and maps each
     * remaining item, as a TrackOld, to its name.
     */
    private fun shownTracks(main: MainActivity): List<String> {
        val list = main.findViewById<ListView>(R.id.listView)
        waitFor { list.adapter?.takeIf { it.count > 1 } }
        return (list.headerViewsCount until list.adapter.count).map { (list.adapter.getItem(it) as TrackOld).name }
    }

    @Test
    fun theListShowsTheScrobbledTracksNewestFirstAndOfflineTheCachedOnesWithAMessage() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(listOf("Sunflower", "Autumn Sweater", "Words"), shownTracks(first.get()))
        // The first activity is taken fully down before the offline run starts.
        first.pause().stop().destroy()

        // Marks the app offline through NetworkHandler, so the second activity must show the
        // no-internet toast and still list what the first run loaded.
        GlobalContext.get().get<NetworkHandler>().isConnected = false
        val offline = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(offline.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Sunflower", "Autumn Sweater", "Words"), shownTracks(offline))
    }

    /**
     * The avatar click navigates, and idle runs that navigation before the destination is checked.
     */
    private fun openSettings(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<android.view.View>(R.id.ivAvatar).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        assertEquals(R.id.settingsFragment, host.navController.currentDestination!!.id)
        return controller
    }

    @Test
    fun settingsShowsTheProfileFromTheStandIn() {
        val main = openSettings().get()
        val scrobbles = main.findViewById<TextView>(R.id.tvUserScrobbles)
        waitFor { scrobbles.text.takeIf { it.isNotEmpty() } }
        assertEquals("dee", main.findViewById<TextView>(R.id.tvUserName).text.toString())
        // The count covers the three scrobbles from setUp; the now-playing track is not counted.
        assertEquals("3 scrobbles", scrobbles.text.toString())
    }

    @Test
    fun settingsStoreWifiOnlyTheScrobblePointAndPlayerSwitchesUnderTheTrackersKeys() {
        // Installs a fake player package so the players list has a row to switch.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "org.example.player"
            applicationInfo = ApplicationInfo().apply { packageName = "org.example.player"; name = "Player" }
        })
        // Starting from false, the switch's single click must store true.
        prefs.edit().putBoolean("player.org.example.player", false).commit()
        val controller = openSettings()
        val main = controller.get()

        main.findViewById<Switch>(R.id.swWiFi).performClick()
        // The stored percentage is not the raw progress: progress 30 is expected to be stored as
        // 80.
        main.findViewById<SeekBar>(R.id.sbScrobPoint).progress = 30
        val players = main.findViewById<RecyclerView>(R.id.playersList)
        players.getChildAt(0).findViewById<Switch>(R.id.playerSwitch).performClick()
        // The values are read after pause, so they must be saved by then.
        controller.pause()

        assertEquals(true, prefs.getBoolean("scrobble_wifi_only", false))
        assertEquals(80, prefs.getInt("scrobble_percentage", 0))
        assertEquals(true, prefs.getBoolean("player.org.example.player", false))
    }
}
