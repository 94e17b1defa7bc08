/*
 * Fills the how-you-scrobbled card. A radar chart has one axis each for tracks, albums and
 * artists, and draws the previous period's totals and this period's totals as two filled sets.
 * Three comparison rows show each total, the previous total, and the change as a percentage with a
 * color and a trend icon. Tapping a row or its chevron starts RelevantSubPageActivity with that
 * segment's ranked top items, its unique-item activity and the period.
 */
package fm.last.android.ui.reports.howyouscrobbled

import android.view.View
import androidx.annotation.PluralsRes
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import fm.last.android.R
import fm.last.android.databinding.FragmentHowYouScrobbledGraphFragmentBinding
import fm.last.android.databinding.LayoutItemsComparisonBinding
import fm.last.android.scrobbler.scrobble.models.CatalogueItem
import fm.last.android.scrobbler.scrobble.models.CatalogueItems
import fm.last.android.scrobbler.scrobble.models.TopItemCharts
import fm.last.android.scrobbler.scrobble.models.UniqueItemStats
import fm.last.android.ui.reports.discoveries.TopItem
import fm.last.android.ui.reports.discoveries.toTopItem
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.reports.relevantsubpage.RelevantSubPageActivity
import fm.last.android.ui.reports.relevantsubpage.RelevantSubPageData
import fm.last.android.ui.reports.utils.ListenActivityBarData
import fm.last.android.ui.reports.utils.ReportsUtils
import fm.last.android.ui.subreport.models.ReportSubpageSegment
import fm.last.android.utils.extensions.getCompatColor
import fm.last.android.utils.extensions.getCommaString
import kotlin.math.absoluteValue

/**
 * How many different tracks, albums and artists were scrobbled: a radar of this period against the
 * previous one, and one row per segment whose chevron opens that segment's sub page.
 */
class HowYouScrobbledGraphFragment : Fragment(R.layout.fragment_how_you_scrobbled_graph_fragment) {

    private val binding by viewBinding(FragmentHowYouScrobbledGraphFragmentBinding::bind)

    fun configure(
        catalogueItems: CatalogueItems,
        topItemCharts: TopItemCharts?,
        uniqueItemStats: UniqueItemStats,
        period: ReportPeriod,
        userPremium: Boolean,
    ) {
        binding.tvThisPeriod.text = period.barChartLabel(resources)
        binding.tvLastPeriod.text = period.barChartPreviousLabel(resources)
        // This order of tracks, albums, artists gives the radar entries their x indices 0, 1 and
        // 2, and it must match labels.
        val segments = listOf(catalogueItems.tracks, catalogueItems.albums, catalogueItems.artists)
        val labels = listOf(R.string.track, R.string.album, R.string.artist).map { getString(it) }
        binding.radarChart.apply {
            description.isEnabled = false
            legend.isEnabled = false
            xAxis.textColor = getCompatColor(R.color.white_alpha_60)
            xAxis.valueFormatter = object : ValueFormatter() {
                // The radar axis calls this with each entry's index as a float, so 1f becomes the
                // album label. Any index outside the list gets an empty label.
                override fun getFormattedValue(value: Float): String = labels.getOrElse(value.toInt()) { "" }
            }
            // The previous period's set comes first in the data and the current one second, each
            // in its own red.
            data = RadarData(
                RadarDataSet(segments.map { RadarEntry(it.previousTotal.toFloat()) }, period.barChartPreviousLabel(resources)).apply {
                    color = getCompatColor(R.color.report_dark_red)
                    fillColor = getCompatColor(R.color.report_dark_red)
                    setDrawFilled(true)
                },
                RadarDataSet(segments.map { RadarEntry(it.total.toFloat()) }, period.barChartLabel(resources)).apply {
                    color = getCompatColor(R.color.report_red)
                    fillColor = getCompatColor(R.color.report_red)
                    setDrawFilled(true)
                },
            )
            // invalidate redraws the chart with the data set above.
            invalidate()
        }

        // Top items are ranked from 1 in the order the charts list them; missing charts give an
        // empty list.
        configureRow(
            binding.viewTracksComparison, catalogueItems.tracks, R.plurals.count_tracks, period,
            ReportSubpageSegment.TRACKS, topItemCharts?.topTracks.orEmpty().mapIndexed { i, t -> t.toTopItem(i + 1) },
            ListenActivityBarData(uniqueItemStats.comparisonUniqueTrackActivity, null, uniqueItemStats.uniqueTrackActivity),
        )
        configureRow(
            binding.viewAlbumsComparison, catalogueItems.albums, R.plurals.count_albums, period,
            ReportSubpageSegment.ALBUMS, topItemCharts?.topAlbums.orEmpty().mapIndexed { i, t -> t.toTopItem(i + 1) },
            ListenActivityBarData(uniqueItemStats.comparisonUniqueAlbumActivity, null, uniqueItemStats.uniqueAlbumActivity),
        )
        configureRow(
            binding.viewArtistsComparison, catalogueItems.artists, R.plurals.count_artists, period,
            ReportSubpageSegment.ARTISTS, topItemCharts?.topArtists.orEmpty().mapIndexed { i, t -> t.toTopItem(i + 1) },
            ListenActivityBarData(uniqueItemStats.comparisonUniqueArtistActivity, null, uniqueItemStats.uniqueArtistActivity),
        )
        // The card may first have been measured empty while its container was hidden.
        binding.cardView.requestLayout()
    }

    private fun configureRow(
        row: LayoutItemsComparisonBinding,
        item: CatalogueItem,
        @PluralsRes titleRes: Int,
        period: ReportPeriod,
        segment: ReportSubpageSegment,
        tops: List<TopItem>,
        activity: ListenActivityBarData,
    ) {
        // total picks the plural form and is shown with comma grouping.
        row.tvTotalScrobbles.text = resources.getQuantityString(titleRes, item.total, item.total.getCommaString())
        row.tvPreviousScrobbles.text = getString(
            R.string.scrobbles_for_previous_period,
            item.previousTotal.getCommaString(),
            period.barChartPreviousLabel(resources)
        )
        val percent = ReportsUtils.percentFrom(item.total, item.previousTotal)
        // Only the magnitude is written. The sign shows through the color and the trend drawable,
        // which both take the signed value. A null percent leaves the text empty.
        row.tvScrobblesPercent.text = percent?.absoluteValue?.let { "$it%" }.orEmpty()
        row.tvScrobblesPercent.setTextColor(ReportsUtils.colorFor(requireContext(), percent))
        row.tvScrobblesPercent.setCompoundDrawablesWithIntrinsicBounds(0, 0, ReportsUtils.trendingDrawableFor(percent), 0)
        // The data is captured now, so a tap opens the sub page with the values from this
        // configure call.
        val open = View.OnClickListener {
            RelevantSubPageActivity.start(
                requireContext(),
                RelevantSubPageData(tops, segment, activity, period, item, titleRes, period.date)
            )
        }
        // The chevron and the whole row share the same listener.
        row.ivChevron.setOnClickListener(open)
        row.root.setOnClickListener(open)
    }
}
