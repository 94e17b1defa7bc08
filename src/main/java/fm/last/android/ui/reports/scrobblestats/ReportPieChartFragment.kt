/*
 * Shows a scrobble report as a pie chart with the scrobble total and its percentage change in the
 * centre. onViewCreated styles the chart once, then a caller passes the report and period to
 * configure, which fills the centre text and three equal slices for tracks, albums and artists.
 * Tapping a slice opens ReportSubpageActivity for that slice's segment, using the report and
 * period stored by configure.
 */
package fm.last.android.ui.reports.scrobblestats

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF

import fm.last.android.R
import fm.last.android.scrobbler.scrobble.models.ReportData
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.reports.utils.ReportsUtils
import fm.last.android.ui.subreport.ReportSubpageActivity
import fm.last.android.ui.subreport.ReportSubpageData
import fm.last.android.ui.subreport.models.ReportSubpageSegment

import kotlin.math.abs

class ReportPieChartFragment : Fragment(R.layout.fragment_report_daily), OnChartValueSelectedListener {

    /**
     * Set only in configure. They are read in onValueSelected, which can only fire once configure
     * has given the chart slices.
     */
    private lateinit var period: ReportPeriod
    private lateinit var reportData: ReportData

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Turns off rotation, the legend, the description and the translucent ring. It registers this
     * fragment as the listener so slice taps reach onValueSelected.
     */
    private fun setupViews() {
        val chart = view!!.findViewById<PieChart>(R.id.pieChart)
        chart.isRotationEnabled = false
        chart.legend.isEnabled = false
        chart.setTransparentCircleAlpha(0)
        chart.setTransparentCircleColor(Color.TRANSPARENT)
        chart.setHoleColor(Color.TRANSPARENT)
        chart.setDrawCenterText(true)
        chart.description.isEnabled = false
        chart.setOnChartValueSelectedListener(this)
    }

    /**
     * Needs the view to exist already, since both helpers look up views with view!!.
     */
    fun configure(data: ReportData, period: ReportPeriod) {
        reportData = data
        this.period = period
        setPieCenterData(data)
        setPieData(data)
    }

    /**
     * Change is a whole percent versus the previous period. For example, 150 now against 100
     * before gives 100*1.5-100 = 50, shown as "50%" with the green up arrow. 80 against 100 gives
     * -20, shown as "20%" with the red down arrow. A previous total of 0 gives 0 to avoid dividing
     * by zero.
     */
    private fun setPieCenterData(data: ReportData) {
        if (data.scrobbleStats == null) {
            return
        }

        view!!.findViewById<TextView>(R.id.tvAmount).text = data.scrobbleStats.totalScrobbles.toString()
        val change = if (data.scrobbleStats.previousTotalScrobbles > 0) (100 * (data.scrobbleStats.totalScrobbles.toFloat() / data.scrobbleStats.previousTotalScrobbles) - 100).toInt() else 0
        view!!.findViewById<TextView>(R.id.tvChangePercent).text = "${abs(change)}%"
        view!!.findViewById<TextView>(R.id.tvChangePercent).setTextColor(ReportsUtils.colorFor(requireContext(), 0, change))
        view!!.findViewById<ImageView>(R.id.imgArrow).setImageResource(if (change < 0) R.drawable.ic_arrow_down_red else R.drawable.ic_arrow_up_green)
    }

    private fun setPieData(data: ReportData) {
        // Icons are drawn at 60% opacity: 255*0.6 gives an alpha of 153.
        val icons = listOf(R.drawable.ic_music_note, R.drawable.ic_album_white_24dp, R.drawable.ic_star_white).map { ContextCompat.getDrawable(requireContext(), it)?.apply { alpha = (255 * 0.6f).toInt() } }
        // Without catalogue items the chart keeps whatever data it had and no slices are set.
        val items = data.catalogueItems ?: return

        val entries = mutableListOf<PieEntry>()
        // Every slice has weight 1f, so the pie is split into equal thirds whatever the totals
        // are. The label holds the total, and each entry's data carries its segment for
        // onValueSelected.
        entries.addAll(listOf(PieEntry(1f, items.tracks.total.toString(), icons[0], ReportSubpageSegment.TRACKS),
                PieEntry(1f, items.albums.total.toString(), icons[1], ReportSubpageSegment.ALBUMS),
                PieEntry(1f, items.artists.total.toString(), icons[2], ReportSubpageSegment.ARTISTS)))

        // The data set label is not shown, because the legend is disabled and values are not
        // drawn.
        val set = PieDataSet(entries, "Election Results").apply {
            sliceSpace = 10f
            // A zero selection shift keeps a tapped slice from popping outward.
            selectionShift = 0f
            iconsOffset = MPPointF(-10f, 0f)
            valueTextColor = Color.TRANSPARENT
            valueTextSize = 28f
            setDrawValues(false)
        }

        // This list is indexed like the entries, so its order must stay tracks, albums, artists.
        val colors = listOf(
                ReportsUtils.colorFor(requireContext(), items.tracks.previousTotal, items.tracks.total),
                ReportsUtils.colorFor(requireContext(), items.albums.previousTotal, items.albums.total),
                ReportsUtils.colorFor(requireContext(), items.artists.previousTotal, items.artists.total))

        set.colors = colors

        val pieData = PieData(set)
        view!!.findViewById<PieChart>(R.id.pieChart).data = pieData
        // Forces a redraw so the new data appears at once.
        view!!.findViewById<PieChart>(R.id.pieChart).invalidate()
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // Ignores taps on entries that carry no segment.
        val segment = e?.data as? ReportSubpageSegment ?: return
        ReportSubpageActivity.start(requireContext(), ReportSubpageData(reportData, segment, period))
    }

    override fun onNothingSelected() {
    }

    companion object {

        fun newInstance() = ReportPieChartFragment()
    }
}
