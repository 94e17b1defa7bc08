/*
 * Drives the charts screen of MainActivity through Robolectric. Each test signs a user in on the
 * shared StandIn, scrobbles plays timed relative to the test's start, opens Charts from the bottom
 * navigation, and reads each section's list by binding its adapter's rows directly. Results load
 * asynchronously, so tests wait with idleUntil, which pumps the main looper until a condition
 * holds or 20 seconds pass. pointApp runs before each test and stopKoin after it, while the
 * StandIn itself lives for the whole class.
 */
package fm.last.android

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import fm.last.android.databinding.ChartsFragmentBinding
import fm.last.android.databinding.FragmentChartPeriodSelectorBinding
import fm.last.android.databinding.FragmentHorizontalListBinding
import fm.last.android.databinding.FragmentVerticalListBinding
import fm.last.android.databinding.SeeMoreFragmentBinding
import fm.last.android.ui.activity.MainActivity
import fm.last.android.ui.charts.ChartsFragment
import fm.last.android.ui.charts.seemore.SeeMoreFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The charts screen in MainActivity against the stand-in, with scrobbles the tests make. */
@RunWith(RobolectricTestRunner::class)
class ChartsTest {
    /**
     * Created once before the first test and closed after the last, so every test shares it; each
     * test signs in under its own user name.
     */
    companion object {
        private lateinit var standIn: StandIn

        @BeforeClass @JvmStatic
        fun startStandIn() { standIn = StandIn() }

        @AfterClass @JvmStatic
        fun stopStandIn() = standIn.close()
    }

    /**
     * Unix seconds when this test instance was made; plays are placed at now minus an offset, e.g.
     * an offset of 3600 puts a play one hour earlier.
     */
    private val now = (System.currentTimeMillis() / 1000).toInt()
    private lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun pointApp() = standIn.pointApp()

    @After
    fun tearDown() = stopKoin()

    /**
     * Idles the main looper and returns as soon as done() is true; otherwise it fails with "timed
     * out waiting for <what>" once 20 seconds have passed, or sleeps 20 ms and tries again. done
     * is checked before the deadline, so a condition first met on the last pass still passes.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Signs [name] in with the given plays (artist, track, album, seconds ago) and opens Charts from the bottom navigation. */
    private fun openCharts(name: String, vararg plays: List<Any>): ChartsFragment {
        // signedIn returns the session key that scrobble takes together with the user name.
        val sk = standIn.signedIn(name)
        // Each play's fourth element, seconds ago, becomes an absolute time; as binds tighter than
        // minus, so ago is cast from Any to Int first, e.g. 5 * 3600 gives now - 18000. With no
        // plays scrobble is not called.
        if (plays.isNotEmpty()) standIn.scrobble(name, sk, *plays.map { (a, t, al, ago) -> listOf(a, t, al, now - ago as Int) }.toTypedArray())
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // Selecting the item by id navigates as a tap would, and the idle that follows lets the
        // fragment transaction finish before current() reads it.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.chartsFragment
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if the navigation did not land on Charts.
        return current() as ChartsFragment
    }

    /**
     * The NavHostFragment marks the shown destination as its child manager's primary navigation
     * fragment; !! fails the test if none is set.
     */
    private fun current(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /**
     * Each section is a child fragment of ChartsFragment found by its container id; requireView
     * fails if that fragment has no view yet.
     */
    private fun section(charts: ChartsFragment, id: Int) = charts.childFragmentManager.findFragmentById(id)!!.requireView()
    /**
     * Artists and albums use the horizontal list layout and tracks the vertical one; binding anew
     * on each call reads the views as they are at that moment.
     */
    private fun artists(charts: ChartsFragment) = FragmentHorizontalListBinding.bind(section(charts, R.id.horizontalArtistsContainer))
    private fun albums(charts: ChartsFragment) = FragmentHorizontalListBinding.bind(section(charts, R.id.horizontalAlbumsContainer))
    private fun tracks(charts: ChartsFragment) = FragmentVerticalListBinding.bind(section(charts, R.id.verticalTracksContainer))

    /**
     * Collects the non-empty texts of all TextViews under v, depth first in child order;
     * visibility is not checked, so a hidden TextView with text still counts.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> v.children.flatMap { texts(it).asSequence() }.toList()
        else -> emptyList()
    }

    /** Each row of [list] as its adapter binds it: the row's texts joined by " / ". */
    @Suppress("UNCHECKED_CAST")
    private fun row(list: RecyclerView, i: Int): View {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A fresh view holder is created and bound to position i, so a row can be read or clicked
        // even if the RecyclerView never laid it out.
        return adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView
    }

    /**
     * One string per item the adapter reports, e.g. a row showing "Artist A" and "3 scrobbles"
     * gives "Artist A / 3 scrobbles"; a list with no adapter gives no rows.
     */
    private fun rows(list: RecyclerView) = (0 until (list.adapter?.itemCount ?: 0)).map { texts(row(list, it)).joinToString(" / ") }

    @Test
    fun chartsShowTopArtistsAlbumsAndTracksByPlayCount() {
        val hour = 3600
        // A plays three times (4 h, 1 h, 1 min ago), B twice (5 h, 3 h) and C once, all inside
        // seven days, so the default period ranks A 3, B 2, C 1 in every section.
        val charts = openCharts(
            "carla",
            listOf("Artist B", "Song B", "Album B", 5 * hour), listOf("Artist A", "Song A", "Album A", 4 * hour),
            listOf("Artist B", "Song B", "Album B", 3 * hour), listOf("Artist C", "Song C", "Album C", 2 * hour),
            listOf("Artist A", "Song A", "Album A", hour), listOf("Artist A", "Song A", "Album A", 60),
        )
        // All three sections load separately, so the wait lasts until each list holds its three
        // rows.
        idleUntil("the three sections") { rows(tracks(charts).itemList).size == 3 && rows(albums(charts).itemList).size == 3 && rows(artists(charts).itemList).size == 3 }

        assertEquals("Last 7 days", ChartsFragmentBinding.bind(charts.requireView()).toolbar.tvPeriod.text.toString())
        assertEquals("3 artists", artists(charts).titleTextView.text.toString())
        assertEquals(listOf("Artist A / 3 scrobbles", "Artist B / 2 scrobbles", "Artist C / 1 scrobble"), rows(artists(charts).itemList))
        assertEquals("3 albums", albums(charts).titleTextView.text.toString())
        assertEquals(listOf("Album A / Artist A / 3 scrobbles", "Album B / Artist B / 2 scrobbles", "Album C / Artist C / 1 scrobble"), rows(albums(charts).itemList))
        assertEquals("3 tracks", tracks(charts).titleTextView.text.toString())
        assertEquals(listOf("Song A / Artist A / 3 scrobbles", "Song B / Artist B / 2 scrobbles", "Song C / Artist C / 1 scrobble"), rows(tracks(charts).itemList))
        // Hidden with three artists, while the fifty artists of
        // seeMoreShowsAllItemsAndAtFiftyTheFullChart show it.
        assertFalse(artists(charts).seeMoreButton.isVisible)
        assertFalse(artists(charts).progressBar.isVisible)
        assertFalse(ChartsFragmentBinding.bind(charts.requireView()).fragmentAverageScrobbles.isVisible)

        // A tap opens the item's page in the browser, with the consent parameter.
        row(artists(charts).itemList, 0).performClick()
        // The artist name's space is encoded as %20, and the URL is built straight onto
        // standIn.host, so that value must end with a slash for "music/" to join it.
        assertEquals("${standIn.host}music/Artist%20A?optanonConsent=0", shadowOf(activity).nextStartedActivity.dataString)

        // Recreated, as on a rotation, each section holds one list, which loads again.
        activity = controller.recreate().get()
        // recreate() yields a new activity, so the fragment is looked up again; the old charts
        // reference belongs to the destroyed instance.
        val again = current() as ChartsFragment
        // Exactly one fragment per container catches a section being added again on top of the one
        // restored from saved state.
        listOf(R.id.horizontalArtistsContainer, R.id.horizontalAlbumsContainer, R.id.verticalTracksContainer).forEach { id ->
            assertEquals(1, again.childFragmentManager.fragments.count { it.id == id })
        }
        // The restored sections fetch their data again, so their rows are awaited once more.
        idleUntil("the sections again") { rows(tracks(again).itemList).size == 3 }
    }

    @Test
    fun choosingAPeriodReloadsTheSectionsForIt() {
        val day = 86400
        // Artist New played one day ago and Artist Old a hundred days ago, so the 7-day default
        // shows one artist and All time both.
        val charts = openCharts("dan", listOf("Artist New", "Song N", "Album N", day), listOf("Artist Old", "Song O", "Album O", 100 * day))
        idleUntil("the week's artists") { rows(artists(charts).itemList).size == 1 }
        assertEquals(listOf("Artist New / 1 scrobble"), rows(artists(charts).itemList))

        ChartsFragmentBinding.bind(charts.requireView()).toolbar.ivPeriodButton.performClick()
        // Idling runs the transaction that shows the sheet, so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = charts.childFragmentManager.findFragmentByTag("period_selector")!!
        val periods = FragmentChartPeriodSelectorBinding.bind(sheet.requireView()).periodList
        // The service says the user is not a subscriber: the current week, month and year stay out.
        assertEquals(listOf("Last 7 days", "Last 30 days", "Last 365 days", "All time", "Cancel"), rows(periods))
        // Position 3, counted from 0, is "All time" in the list just checked.
        row(periods, 3).performClick()

        idleUntil("all time's artists") { rows(artists(charts).itemList).size == 2 }
        assertEquals("All time", ChartsFragmentBinding.bind(charts.requireView()).toolbar.tvPeriod.text.toString())
        assertEquals(listOf("Artist New / 1 scrobble", "Artist Old / 1 scrobble"), rows(artists(charts).itemList))
        // All time holds two tracks, one per play, against one in the week.
        assertEquals("2 tracks", tracks(charts).titleTextView.text.toString())
    }

    @Test
    fun seeMoreShowsAllItemsAndAtFiftyTheFullChart() {
        // Fifty artists with one play each, the nth n minutes ago; %02d pads the number, giving
        // "Artist 01" to "Artist 50".
        val plays = (1..50).map { listOf("Artist %02d".format(it), "Song $it", "Album $it", 60 * it) }
        val charts = openCharts("erin", *plays.toTypedArray())
        // The strip shows five rows while its title counts all fifty artists.
        idleUntil("the artists") { rows(artists(charts).itemList).size == 5 }
        assertEquals("50 artists", artists(charts).titleTextView.text.toString())

        artists(charts).seeMoreButton.performClick()
        // Navigation to See more completes asynchronously, so current() is polled until it
        // changes.
        idleUntil("See more") { current() is SeeMoreFragment }
        val seeMore = SeeMoreFragmentBinding.bind(current().requireView())
        assertEquals("50 artists", seeMore.actionToolbar.title.toString())
        assertTrue(seeMore.rvMedia.layoutManager is GridLayoutManager)
        // See more lists all fifty in a grid, not only the five from the strip.
        assertEquals((1..50).map { "Artist %02d / 1 scrobble".format(it) }, rows(seeMore.rvMedia))
        assertTrue(seeMore.seeMoreButton.isVisible)

        // Here See more opens the user's artist library in the browser for the 7-day preset, with
        // the consent parameter.
        seeMore.seeMoreButton.performClick()
        assertEquals("https://www.last.fm/user/erin/library/artists?date_preset=7day&optanonConsent=0",
            shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun anEmptyAccountHidesTheSections() {
        // No plays are passed, so nothing is scrobbled and every section comes back empty.
        val charts = openCharts("fay")
        val binding = ChartsFragmentBinding.bind(charts.requireView())
        // Sections hide once their empty results arrive, so the wait covers all three containers.
        idleUntil("the sections to hide") {
            !binding.horizontalArtistsContainer.isVisible && !binding.horizontalAlbumsContainer.isVisible && !binding.verticalTracksContainer.isVisible
        }
        // The pull-to-refresh spinner must also have stopped after the empty load.
        assertFalse(binding.refreshLayout.isRefreshing)
    }
}
