/*
 * Checks app rules that need no network: EventHandler's listener bookkeeping and memory of last
 * events, the loved-tracks DAO's pending query over an in-memory Room database, calendar and
 * hour-label helpers, analytics parameters, and density conversion. Robolectric supplies the
 * application context, and stopKoin after each test clears the Koin that each test's application
 * starts.
 */
package fm.last.android

import android.widget.TextView
import androidx.room.Room
import fm.last.android.analytics.AnalyticsEvent
import org.robolectric.RuntimeEnvironment
import fm.last.android.data.db.LastFmDatabase
import fm.last.android.data.db.entities.LovedTracksEntry
import fm.last.android.events.Event
import fm.last.android.events.EventHandler
import fm.last.android.scrobbler.scrobble.models.Track
import fm.last.android.utils.extensions.addAMPMHour
import fm.last.android.utils.extensions.endOfMonth
import fm.last.android.utils.extensions.leftDrawable
import fm.last.android.utils.extensions.startOfDay
import fm.last.android.utils.extensions.toDp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun eventHandlerKeepsLastEventsAndDropsRemovedListeners() {
        val handler = EventHandler()
        val seen = mutableListOf<Event>()
        val listener = object : EventHandler.Listener {
            override fun onEvent(event: Event) { seen.add(event) }
        }
        // Dispatched while no listener is registered, the event is still stored, so lastEvent
        // returns it.
        handler.dispatchEvent(Event.AuthRequired(9))
        assertEquals(Event.AuthRequired(9), handler.lastEvent(Event.AUTH_REQUIRED))
        handler.addListener(listener, Event.TRACK_SCROBBLED, Event.AUTH_REQUIRED)
        handler.dispatchEvent(Event.TrackScrobbled)
        handler.removeListener(listener)
        // After removeListener this event reaches nobody, so seen holds only TrackScrobbled, and a
        // type never dispatched has no last event.
        handler.dispatchEvent(Event.AuthRequired(14))
        assertEquals(listOf<Event>(Event.TrackScrobbled), seen)
        assertNull(handler.lastEvent(Event.NOW_PLAYING_CHANGE))
    }

    @Test
    fun lovedTracksPendingSkipsErrorsAndOtherDirection() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LastFmDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.lovedTracksEntryDao()
        dao.insert(LovedTracksEntry(Track("A", "X"), status = -1))
        dao.insert(LovedTracksEntry(Track("B", "X"), status = 6))
        dao.insert(LovedTracksEntry(Track("C", "X"), status = -1, loved = false))
        // B's status 6 is in the list passed to getPending and C has loved = false while true is
        // passed, so only A comes back.
        assertEquals(listOf("A"), dao.getPending(listOf(6), true).map { it.track })
        // Track takes the name first and the artist second, while getLovedTrack takes the artist
        // first; it finds C whatever its loved flag.
        assertEquals("C", dao.getLovedTrack("X", "C")?.track)
        db.close()
    }

    @Test
    fun dateHelpersFindDayAndMonthEdges() {
        val date = GregorianCalendar(2024, Calendar.FEBRUARY, 10, 15, 30).time
        // startOfDay drops the hour and minute, and endOfMonth lands on day 29 in a leap-year
        // February.
        assertEquals(GregorianCalendar(2024, Calendar.FEBRUARY, 10).time, date.startOfDay())
        val end = Calendar.getInstance().apply { time = date.endOfMonth() }
        assertEquals(29, end.get(Calendar.DAY_OF_MONTH))
        // addAMPMHour turns 0 into 12am and 12 into 12pm, while 11 and 13 read as 11am and 1pm.
        assertEquals(listOf("12:00am", "11:00am", "12:00pm", "1:00pm"), listOf(0, 11, 12, 13).map { it.addAMPMHour() })
    }

    @Test
    fun analyticsLinkTextIsScreenBarAction() {
        // linkText joins screen and action with a bar; for the login click both parts are "login".
        assertEquals("login|login", AnalyticsEvent.LoginClickAction.getParams()["linkText"])
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun pixelsAndDrawablesFollowTheDensity() {
        val context = RuntimeEnvironment.getApplication()
        // At xhdpi one dp is two pixels, so toDp halves 32 to 16 and the drawable's bounds come
        // out 48 pixels wide.
        assertEquals(16f, context.toDp(32f))
        // Without a size the drawable keeps its own 24dp.
        val text = TextView(context).apply { leftDrawable(R.drawable.ic_album_black) }
        assertEquals(48, text.compoundDrawables[0].bounds.width())
    }
}
