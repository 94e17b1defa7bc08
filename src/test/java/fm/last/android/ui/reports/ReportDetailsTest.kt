/*
 * Tests the report screens built from StandIn data: the trends overlay and its share, the
 * how-you-scrobbled sub page, discoveries, a pie-slice tap, the share intent, and a paid user's
 * partial report. Most tests start with lastWeekScreen, which scrobbles a fixed set of plays and
 * opens the reports through ReportsScreen. The tests then wait for the views to fill and follow
 * the intents they fire into the next activity. MediaStandIn gives the share flow a picture store.
 * PaidUserService, loaded over Koin, turns the StandIn's user into a subscriber for the partial
 * report.
 */
package fm.last.android.ui.reports

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import java.io.File
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import fm.last.android.R
import fm.last.android.StandIn
import fm.last.android.data.repositories.user.UserRepository
import fm.last.android.data.repositories.user.UserService
import fm.last.android.data.repositories.user.models.UserResponse
import fm.last.android.ui.reports.overlay.TrendsOverlayActivity
import fm.last.android.ui.reports.relevantsubpage.RelevantSubPageActivity
import fm.last.android.ui.subreport.ReportSubpageActivity
import fm.last.android.ui.subreport.SubpageViewHolder
import fm.last.android.ui.subreport.models.ReportSubpageSegment
import fm.last.api.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ReportDetailsTest {
    /**
     * Each test gets its own server process and an empty database.
     */
    private val standIn = StandIn()

    @After
    fun tearDown() {
        standIn.close()
        stopKoin()
    }

    /** alice listened to Eno before last week; in it she played Eno most, and Low for the first time. */
    private fun lastWeekScreen(): ReportsScreen {
        standIn.pointApp()
        val key = standIn.signedIn("alice")
        // One play of the artist of the first two plays below, 9 × 86 400 s (nine days) before the
        // week's start, so that artist is not new in the week.
        standIn.scrobble("alice", key, listOf("Eno", "Here", "Another", fm.last.android.ui.reports.models.ReportPeriod.Week().periodFrom.toInt() - 9 * 86_400))
        // Five plays last week: the first artist three times and the second artist twice.
        ReportsScreen.scrobbleLastWeek(standIn, "alice", key, "Eno" to "Here", "Eno" to "Here", "Eno" to "Over", "Low" to "Words", "Low" to "Lullaby")
        val screen = ReportsScreen.open()
        // The reports count as loaded once the bar chart shows its scrobble count.
        ReportsScreen.await { screen.text(0, R.id.fragmentBarChart, R.id.tvScrobbleCount) }
        return screen
    }

    /**
     * Collects the text of every TextView under the view, depth first, in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Looks at the activity first and then the application, because the start may be recorded on
     * either.
     */
    private fun nextStarted(screen: ReportsScreen): Intent =
        shadowOf(screen.activity).nextStartedActivity ?: shadowOf(screen.activity.application).nextStartedActivity

    /** The device's picture store, which Robolectric lacks: keeps each inserted picture in a file. */
    class MediaStandIn : ContentProvider() {
        override fun onCreate() = true
        /**
         * Each insert answers with "1" appended to the URI, which is the URI the share test
         * registers an output stream for.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "1")
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File.createTempFile("card", ".jpg"), ParcelFileDescriptor.MODE_READ_WRITE)
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun getType(uri: Uri): String = "image/jpeg"
    }

    @Test
    fun trendsCardTapOpensTheOverlayWithTheReportsFiguresAndSharesIt() {
        val screen = lastWeekScreen()
        screen.section(0, R.id.fragmentTrends)!!.performClick()
        val intent = nextStarted(screen)
        assertEquals(TrendsOverlayActivity::class.java.name, intent.component!!.className)

        val overlay = Robolectric.buildActivity(TrendsOverlayActivity::class.java, intent).setup().get()
        // 5 is the total of the five plays made for last week.
        assertEquals("5", overlay.findViewById<TextView>(R.id.tvTotalScrobbles).text.toString())
        assertEquals("alice", overlay.findViewById<TextView>(R.id.tvUserName).text.toString())
        // The provider and the output stream must be registered before the share click, which
        // inserts a picture and writes it.
        Robolectric.setupContentProvider(MediaStandIn::class.java, MediaStore.AUTHORITY)
        shadowOf(overlay.contentResolver).registerOutputStream(Uri.parse("content://media/external/images/media/1"), ByteArrayOutputStream())
        shadowOf(overlay.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        overlay.findViewById<View>(R.id.btnShare).performClick()
        val send = shadowOf(overlay).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("alice"))
        assertEquals("content://media/external/images/media/1", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
    }

    @Test
    fun chevronOpensTheRelevantSubPageWithThatSegmentsTopItems() {
        val screen = lastWeekScreen()
        val card = screen.section(0, R.id.fragmentHowYouScrobbledChart)!!
        // The card and the chevron must both be laid out with a height before the click means
        // anything.
        assertTrue(card.findViewById<View>(R.id.cardView).height > 0)
        val chevron = card.findViewById<View>(R.id.viewArtistsComparison).findViewById<View>(R.id.ivChevron)
        assertTrue(chevron.isShown && chevron.height > 0)
        chevron.performClick()
        val intent = nextStarted(screen)
        assertEquals(RelevantSubPageActivity::class.java.name, intent.component!!.className)

        val controller = Robolectric.buildActivity(RelevantSubPageActivity::class.java, intent).setup()
        val page = controller.get()
        val tops = ReportsScreen.await { page.findViewById<RecyclerView>(R.id.rvTops)?.takeIf { it.childCount == 2 } }
        // The two rows are ordered by play count, three plays before two.
        assertEquals(listOf("Eno", "Low"), (0..1).map { tops.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() })
        // See more opens the library once; a recreated page does not open it again.
        page.findViewById<View>(R.id.tvSeeMore).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).nextStartedActivity.action)
        // The recreated page must not repeat the library start.
        controller.recreate()
        ReportsScreen.idle()
        assertEquals(null, shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun discoveriesShowTheItemsFirstScrobbledInTheWindow() {
        val screen = lastWeekScreen()
        val list = ReportsScreen.await {
            screen.section(0, R.id.fragmentDiscoveries)?.findViewById<RecyclerView>(R.id.rvDiscoveryTops)?.takeIf { it.childCount > 0 }
        }
        // An unpaid user sees the top one: Low, new in the window; Eno was played before it.
        assertEquals(1, list.childCount)
        assertEquals("Low", list.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun aSliceOpensTheSubPageWithTheWeeksChart() {
        val screen = lastWeekScreen()
        val pie = screen.section(0, R.id.fragmentMostPopular)!!.findViewById<PieChart>(R.id.pieChart)
        // The chart is drawn once before the touch.
        pie.draw(Canvas(Bitmap.createBitmap(pie.width, pie.height, Bitmap.Config.ARGB_8888)))
        // The third slice (artists) runs from 8 to 12 o'clock.
        val d = 0.35f * minOf(pie.width, pie.height)
        val t = SystemClock.uptimeMillis()
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, pie.width / 2f - 0.87f * d, pie.height / 2f - 0.5f * d, 0))
        val intent = nextStarted(screen)
        assertEquals(ReportSubpageActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(ReportSubpageActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.list)
        // The list counts as loaded once the second artist's name appears.
        val shown = ReportsScreen.await { texts(list).takeIf { "Low" in it } }
        assertTrue("Eno" in shown)
        // Switched to tracks on the page's own chart, See more opens the tracks library.
        (list.findViewHolderForAdapterPosition(0) as SubpageViewHolder.Header)
            .onValueSelected(PieEntry(1f, "", null, ReportSubpageSegment.TRACKS), null)
        ReportsScreen.await { texts(list).takeIf { "Here" in it } }
        // The last item is the See more row.
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.performClick()
        assertTrue(shadowOf(page).nextStartedActivity.data.toString().contains("/library/tracks?"))
    }

    @Test
    fun theReportsShareIntentCarriesTheUserAndThePeriod() {
        val screen = lastWeekScreen()
        screen.page(0)!!.view!!.findViewById<View>(R.id.btnShare).performClick()
        val chooser = nextStarted(screen)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The exact share text carries the user name and the week period.
        assertEquals("My listening report for the week, by alice",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** The user as the stand-in gives it, then made a paid subscriber: the stand-in never has one. */
    private class PaidUserService(private val real: UserService) : UserService by real {
        override suspend fun getUserInfo(params: Map<String, Any>): UserResponse =
            real.getUserInfo(params).also { response ->
                User::class.java.getDeclaredField("subscriber").apply { isAccessible = true }.set(response.user, "1")
            }
    }

    @Test
    fun thePartialReportOfAPaidUserShowsTheCurrentWindowSoFar() {
        standIn.pointApp()
        val key = standIn.signedIn("dora")
        // Replaces UserRepository after sign-in but before the screen opens, so the screen gets
        // the paid user.
        loadKoinModules(module(override = true) { single { UserRepository(PaidUserService(get()), get(), get()) } })
        val now = (System.currentTimeMillis() / 1000).toInt()
        // Both plays fall 120 and 60 s before now, inside the current window.
        standIn.scrobble("dora", key, listOf("Low", "Words", "Things", now - 120), listOf("Low", "Lullaby", "Things", now - 60))
        val screen = ReportsScreen.open()
        val tabs = screen.tab.getSharedViewModel<ReportsTabViewModel>()
        // The button is only checked once the shared view model shows the premium user.
        ReportsScreen.await { tabs.user.value?.takeIf { it.isPremium } }
        val next = screen.activity.findViewById<View>(R.id.btnNextPeriod)
        assertTrue(next.isEnabled)
        next.performClick()

        assertEquals("2 scrobbles", ReportsScreen.await { screen.text(0, R.id.fragmentReportBar, R.id.tvScrobbleCount) })
        assertTrue(screen.page(0) is fm.last.android.ui.reports.partialreport.PartialReportFragment)
        // After moving to the current window there is no later one, so the button turns off.
        assertEquals(false, next.isEnabled)
    }
}
