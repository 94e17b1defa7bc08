/*
 * Robolectric tests run MainActivity to the Reports tab and read what its nested fragments show,
 * after seeding a StandIn instance with a signed-in user and, in one test, scrobbles.
 * ReportsScreen walks the fragment tree from the nav host to a page fragment tagged "f" plus its
 * position, then to a section fragment by container id, so each lookup can give null until that
 * page has loaded. The await method keeps idling the main looper until a probe gives a value. The
 * UI tests call pointApp and signedIn before open, and tearDown closes the StandIn and stops Koin
 * so one test's global context does not carry into the next.
 */
package fm.last.android.ui.reports

import android.content.SharedPreferences
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import fm.last.android.R
import fm.last.android.StandIn
import fm.last.android.ui.activity.MainActivity
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.reports.testing.TestingHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Locale

/** Opens the Reports tab of the app's shell; pages and sections are found as the app nests them. */
class ReportsScreen(val activity: MainActivity) {
    /**
     * The cast assumes the nav host's first child is the Reports tab, so use this only after open
     * has selected it.
     */
    val tab: ReportsTabFragment
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.fragments.first() as ReportsTabFragment

    /**
     * As the tests use them, position 0 is the week page and 1 the month page; each page keeps its
     * report fragment in R.id.container.
     */
    fun page(position: Int): Fragment? =
        tab.childFragmentManager.findFragmentByTag("f$position")?.childFragmentManager?.findFragmentById(R.id.container)

    fun section(position: Int, container: Int): View? =
        page(position)?.childFragmentManager?.findFragmentById(container)?.view

    /**
     * Gives null rather than an empty string when the view is missing, hidden or empty, so await
     * keeps waiting instead of returning early.
     */
    fun text(position: Int, container: Int, id: Int): String? =
        section(position, container)?.findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()?.takeIf { it.isNotEmpty() }

    companion object {
        fun open(): ReportsScreen {
            // setup() takes the activity through create, start and resume, so the bottom
            // navigation exists before the tab is chosen.
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.reportsTabFragment
            idle()
            return ReportsScreen(activity)
        }

        /**
         * Runs the tasks queued on the paused main looper, such as fragment transactions and
         * posted view updates.
         */
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** Lets the app's requests to the stand-in finish until [probe] gives a value. */
        fun <T> await(probe: () -> T?): T {
            // The deadline is 20 s of wall-clock time; with 50 ms sleeps that is about 400 rounds
            // before check throws IllegalStateException("timed out").
            val end = System.currentTimeMillis() + 20_000
            while (true) {
                idle()
                // Any non-null result ends the loop at once, so a probe must give null until its
                // view is ready.
                probe()?.let { return it }
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(50)
            }
        }

        /** [plays] scrobbles of (artist, track) on the second day of last week's report window at 14:xx. */
        fun scrobbleLastWeek(standIn: StandIn, name: String, key: String, vararg plays: Pair<String, String>) {
            // periodFrom is in seconds. Adding 86 400 moves one day into the window and 14 × 3600
            // = 50 400 moves 14 hours further. Plays then fall 240 s apart: four plays land at
            // 14:00, 14:04, 14:08 and 14:12, all in the hour the clock section reports.
            val at = ReportPeriod.Week().periodFrom.toInt() + 86_400 + 14 * 3600
            // Each play becomes artist, track, an album named after the artist, and its timestamp.
            standIn.scrobble(name, key, *plays.mapIndexed { i, (a, t) -> listOf(a, t, "$a album", at + i * 240) }.toTypedArray())
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    private val standIn = StandIn()

    @After
    fun tearDown() {
        standIn.close()
        stopKoin()
    }

    @Test
    fun weekReportShowsLastWeeksScrobbles() {
        standIn.pointApp()
        val key = standIn.signedIn("alice")
        // Three plays by Low and one by Slint give the 4 scrobbles, with Low as the top artist.
        ReportsScreen.scrobbleLastWeek(standIn, "alice", key, "Low" to "Words", "Low" to "Lullaby", "Low" to "Words", "Slint" to "Good Morning")
        val screen = ReportsScreen.open()

        assertEquals("4 scrobbles", ReportsScreen.await { screen.text(0, R.id.fragmentBarChart, R.id.tvScrobbleCount) })
        assertEquals("Low", screen.text(0, R.id.fragmentScrobbledTopArtist, R.id.tvPrimaryText))
        assertTrue(screen.text(0, R.id.fragmentClock, R.id.tvSubtitle)!!.startsWith("You listened most at 2:00pm"))
        // An unpaid user can't go on from the last full week to the partial one.
        ReportsScreen.await { screen.tab.getSharedViewModel<ReportsTabViewModel>().user.value }
        // Waiting for the shared view model's user means this check does not run before the
        // account has loaded.
        assertEquals(false, screen.activity.findViewById<View>(R.id.btnNextPeriod).isEnabled)
    }

    @Test
    fun longPressOnTheToolbarOpensTheTestingDialogWhoseSaveStoresTheHost() {
        standIn.pointApp()
        standIn.signedIn("erin")
        val screen = ReportsScreen.open()
        screen.activity.findViewById<View>(R.id.action_toolbar).performLongClick()
        ReportsScreen.idle()

        val dialog = screen.tab.childFragmentManager.findFragmentByTag("report_testing_fragment") as DialogFragment
        assertTrue(dialog.dialog!!.isShowing)
        val host = dialog.requireView().findViewById<EditText>(R.id.hostnameEditText)
        // The dialog opens holding the host the app currently uses, which pointApp set to
        // standIn.host.
        assertEquals(standIn.host, host.text.toString())
        // Even with any trailing slash stripped from the field, the stored value must still equal
        // standIn.host.
        host.setText(standIn.host.removeSuffix("/"))
        dialog.requireView().findViewById<View>(R.id.saveButton).performClick()
        ReportsScreen.idle()
        assertEquals(standIn.host, GlobalContext.get().get<SharedPreferences>().getString(TestingHandler.OVERRIDE_HOSTNAME, null))
        // After saving, the dialog is gone from the tab's fragment manager.
        assertEquals(null, screen.tab.childFragmentManager.findFragmentByTag("report_testing_fragment"))
    }

    @Test
    fun monthTabForUnpaidUserShowsTheBlockedReport() {
        standIn.pointApp()
        standIn.signedIn("bob")
        val screen = ReportsScreen.open()
        screen.activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()

        // bob is not a paid user, so the month page shows the blocked view in place of the report.
        val blocked = ReportsScreen.await { screen.page(1)?.view?.findViewById<View>(R.id.blockedReportsFragment)?.takeIf { it.isShown } }
        assertEquals(screen.activity.getString(R.string.report_blocked_title), blocked.findViewById<TextView>(R.id.tvTitle).text)
        // The report's scroll view stays hidden while the blocked view is shown.
        assertEquals(false, screen.page(1)!!.view!!.findViewById<View>(R.id.scrollView).isShown)
    }

    @Test
    fun weekWithoutScrobblesShowsTheNoDataError() {
        standIn.pointApp()
        standIn.signedIn("carol")
        val screen = ReportsScreen.open()

        val title = ReportsScreen.await {
            // carol has no scrobbles, so the week page shows its error title instead of sections.
            screen.page(0)?.view?.findViewById<TextView>(R.id.errorTitle)?.takeIf { it.isShown }?.text
        }
        assertEquals(screen.activity.getString(R.string.report_unavailable), title)
    }

    @Test
    fun periodWindowsAndPathsAtTheirEdges() {
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // A week report runs Friday to Thursday; the one starting 1 Jan 2021 is ISO week 53 of 2020.
        val week = ReportPeriod.Week().apply { editDate(day.parse("2021-01-01")!!) }
        assertEquals("year/2020/week/53", week.urlPath)
        assertEquals(7 * 86_400L, week.periodTo - week.periodFrom)
        // next starts exactly one week later, and prev ends where this window starts, so
        // neighbouring windows meet with no gap or overlap.
        assertEquals(week.periodFrom, week.next().periodFrom - 7 * 86_400)
        assertEquals(week.periodFrom, week.prev().periodTo)
        val december = ReportPeriod.Month().apply { editDate(day.parse("2024-12-01")!!) }
        assertEquals("year/2024/month/12", december.urlPath)
        // Sub pages get the period in a parcel: it keeps the month it was moved to.
        val parcel = Parcel.obtain().apply { writeParcelable(december, 0); setDataPosition(0) }
        assertEquals("year/2024/month/12", parcel.readParcelable<ReportPeriod>(ReportPeriod::class.java.classLoader)!!.urlPath)
        // Moving on from December rolls over the year: 2024 month 12 gives 2025 month 1, with no
        // leading zero.
        assertEquals("year/2025/month/1", december.next().urlPath)
        // parse uses the default time zone, so the month window runs from local midnight on 1 Dec
        // to local midnight on 1 Jan, in seconds.
        assertEquals(day.parse("2024-12-01")!!.time / 1000, december.periodFrom)
        assertEquals(day.parse("2025-01-01")!!.time / 1000, december.periodTo)
        assertEquals("year/2024", ReportPeriod.Year().apply { editDate(day.parse("2024-12-31")!!) }.urlPath)
        // The default periods are the last complete ones; the next one is the partial report so far.
        listOf(ReportPeriod.Week(), ReportPeriod.Month(), ReportPeriod.Year()).forEach {
            assertEquals(false, it.canGoForward)
            assertEquals(false, it.isPartialReport)
            assertEquals(true, it.next().isPartialReport)
        }
        // The partial month after the last complete one uses the fixed path partial-month instead
        // of a year/month path.
        assertEquals("partial-month", ReportPeriod.Month().next().urlPath)
    }
}
