/*
 * Binds the rows of a report subpage list, one view holder kind per row type. The companion
 * factory picks the holder from the adapter's view type and wires in the callbacks, and configure
 * then routes each list item to the matching holder's configureWith. The header holder draws a pie
 * chart with three equal slices, colours each slice by its period-over-period change, and shows
 * the totals and percentage change for the selected segment. Slice taps and top-ten row taps are
 * passed back through the lambdas given to the factory.
 */
package fm.last.android.ui.subreport

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ScaleDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import fm.last.android.R
import fm.last.android.scrobbler.scrobble.models.CatalogueItems
import fm.last.android.scrobbler.scrobble.models.ReportData
import fm.last.android.ui.reports.utils.ReportsUtils
import fm.last.android.ui.subreport.models.ReportSubpageSegment
import fm.last.android.ui.subreport.models.SubpageListItem
import fm.last.android.ui.subreport.models.SubpageListTopTenItem

import kotlin.math.abs
import kotlin.math.roundToInt

import kotlinx.android.extensions.LayoutContainer

/**
 * Sealed, so configure and factory cover a fixed set of subclasses; a new row kind needs a branch
 * in both.
 */
sealed class SubpageViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    class Header(
        containerView: View,
        val segmentSelectedListener: (ReportSubpageSegment) -> Unit
    ) :
        SubpageViewHolder(containerView),
        OnChartValueSelectedListener {

        /**
         * Chart styling and the tap listener are set once per holder here, not on every bind, so
         * rebinding only swaps the data.
         */
        init {
            containerView.findViewById<PieChart>(R.id.pieChart).apply {
                setHoleColor(Color.TRANSPARENT)
                isRotationEnabled = false
                legend.isEnabled = false
                setTransparentCircleColor(Color.TRANSPARENT)
                setTransparentCircleAlpha(0)
                setDrawCenterText(true)
                description.isEnabled = false
                setOnChartValueSelectedListener(this@Header)
            }
        }

        /**
         * Both helpers return early when catalogueItems is null, so a recycled view then keeps the
         * chart and texts from its previous bind.
         */
        fun configureWith(item: SubpageListItem.Header) {
            setPieData(item.data, item.segment)
            setupTextData(item.data.catalogueItems ?: return, item.segment)
        }

        /**
         * Every slice has the value 1f, so the pie is always split into equal thirds. The size of
         * the change shows only through each slice's colour, and the selected segment is drawn at
         * full opacity.
         */
        private fun setPieData(data: ReportData, segment: ReportSubpageSegment) {

            val catalogueItems = data.catalogueItems ?: return
            // A missing drawable stays in the list as null so the icon indices keep matching the segments
            val icons: List<Drawable> = listOf(R.drawable.ic_music_note, R.drawable.ic_album, R.drawable.ic_star)
                .map { resId ->
                    ContextCompat.getDrawable(itemView.context, resId)?.also {
                        it.alpha = 153
                    }
                }
                .map {
                    ScaleDrawable(it, Gravity.CENTER, .3f, .3f).apply { level = 1 }
                }

            // The fourth argument stores the segment on each entry, and onValueSelected reads it
            // back to learn which slice was tapped.
            val dataPoints = arrayListOf(
                PieEntry(
                    1f,
                    "",
                    icons[0],
                    ReportSubpageSegment.TRACKS
                ),
                PieEntry(
                    1f,
                    "",
                    icons[1],
                    ReportSubpageSegment.ALBUMS
                ),
                PieEntry(
                    1f,
                    "",
                    icons[2],
                    ReportSubpageSegment.ARTISTS

                )
            )
            val dataSet = PieDataSet(
                dataPoints,
                "Election Results"
            ).apply {
                // With selectionShift at 0 a tapped slice does not move outward, and sliceSpace
                // puts a visible gap between the three slices.
                sliceSpace = 10f
                selectionShift = 0f
            }

            dataSet.valueTextColor = Color.TRANSPARENT
            dataSet.valueTextSize = 28f
            // Values are hidden because every slice holds the same 1f, so the numbers would mean
            // nothing. The icons give each slice its label instead.
            dataSet.setDrawValues(false)

            // The colours are listed in the same order as dataPoints, TRACKS then ALBUMS then
            // ARTISTS, because the chart pairs colours with slices by index.
            val colors = listOf(
                ReportsUtils.colorFor(
                    itemView.context,
                    catalogueItems.tracks.previousTotal,
                    catalogueItems.tracks.total
                ).muted(segment == ReportSubpageSegment.TRACKS),
                ReportsUtils.colorFor(
                    itemView.context,
                    catalogueItems.albums.previousTotal,
                    catalogueItems.albums.total
                ).muted(segment == ReportSubpageSegment.ALBUMS),
                ReportsUtils.colorFor(
                    itemView.context,
                    catalogueItems.artists.previousTotal,
                    catalogueItems.artists.total
                ).muted(segment == ReportSubpageSegment.ARTISTS)
            )

            dataSet.colors = colors

            val pieData = PieData(dataSet)

            itemView.findViewById<PieChart>(R.id.pieChart).let {
                it.data = pieData
                it.invalidate()
            }
        }

        /**
         * Keeps the RGB and replaces only the alpha. Selected gives 255, unselected gives 0.3 ×
         * 255 = 76.5, rounded to 77.
         */
        private fun Int.muted(isSelected: Boolean) =
            ColorUtils.setAlphaComponent(this, if (isSelected) 255 else .3f.times(255).roundToInt())

        @SuppressLint("SetTextI18n")
        private fun setupTextData(data: CatalogueItems, segment: ReportSubpageSegment) = with(containerView) {
            // Shows the enum constant name as it stands, for example "TRACKS".
            findViewById<TextView>(R.id.tvSectionTitle).text = segment.name

            // Change as a whole percent of the previous total. For total 150 and previousTotal 100
            // this gives 150/100×100−100 = 50. For total 50 it gives −50. toInt truncates toward
            // zero, and a previousTotal of 0 yields 0 so the division never runs.
            val percentage: Int = when (segment) {
                ReportSubpageSegment.TRACKS -> {
                    val it = data.tracks
                    findViewById<TextView>(R.id.tvScrobblesCount).text = it.total.toString()
                    findViewById<ImageView>(R.id.imgSectionIcon).setImageResource(R.drawable.ic_music_note)
                    findViewById<TextView>(R.id.tvPreviousScrobbles).text = it.previousTotal.toString()
                    if (it.previousTotal > 0) (it.total / it.previousTotal.toFloat() * 100 - 100).toInt() else 0
                }
                ReportSubpageSegment.ALBUMS -> {
                    val it = data.albums
                    findViewById<TextView>(R.id.tvScrobblesCount).text = it.total.toString()
                    findViewById<ImageView>(R.id.imgSectionIcon).setImageResource(R.drawable.ic_album)
                    findViewById<TextView>(R.id.tvPreviousScrobbles).text = it.previousTotal.toString()
                    if (it.previousTotal > 0) (it.total / it.previousTotal.toFloat() * 100 - 100).toInt() else 0
                }
                ReportSubpageSegment.ARTISTS -> {
                    val it = data.artists
                    findViewById<TextView>(R.id.tvScrobblesCount).text = it.total.toString()
                    findViewById<ImageView>(R.id.imgSectionIcon).setImageResource(R.drawable.ic_star)
                    findViewById<TextView>(R.id.tvPreviousScrobbles).text = it.previousTotal.toString()
                    if (it.previousTotal > 0) (it.total / it.previousTotal.toFloat() * 100 - 100).toInt() else 0
                }
            }
            // Only the magnitude is printed; the arrow below carries the sign, so −50 shows as
            // "50%" with the down arrow.
            findViewById<TextView>(R.id.tvPercent).text = "${abs(percentage)}%"
            // Passes 0 as the previous value and the percentage as the current one, in the same
            // order the pie colours pass previousTotal and total.
            findViewById<TextView>(R.id.tvPercent).setTextColor(ReportsUtils.colorFor(context, 0, percentage))
            // Zero counts as no decline, so an unchanged total or a previousTotal of 0 shows the
            // green up arrow.
            findViewById<ImageView>(R.id.imgArrow).setImageResource(
                if (percentage < 0) {
                    R.drawable.ic_arrow_down_red
                } else {
                    R.drawable.ic_arrow_up_green
                }
            )
        }

        /**
         * Clearing the selection needs no action, since the chosen segment only changes on a slice
         * tap.
         */
        override fun onNothingSelected() {
        }

        /**
         * Entries whose data is not a ReportSubpageSegment are ignored, so only the three slices
         * built in setPieData can trigger the listener.
         */
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            e?.data?.let { it as? ReportSubpageSegment }?.let { segmentSelectedListener(it) }
        }
    }

    class Stats(containerView: View) : SubpageViewHolder(containerView) {

        /**
         * The root view must itself be a TextView; any other layout is left unchanged.
         */
        fun configureWith(title: String) {
            (containerView as? TextView)?.text = title
        }
    }

    class TopTen(containerView: View) : SubpageViewHolder(containerView)

    class TopTenItem(containerView: View, private val onTopTenItemClicked: (String) -> Unit) :
        SubpageViewHolder(containerView) {

        fun configureWith(item: SubpageListTopTenItem) = with(containerView) {
            findViewById<TextView>(R.id.tvTitle).text = item.title
            findViewById<TextView>(R.id.tvSubtitle).text = item.subtitle
            // A null subtitle hides the view with GONE, so it takes no space and the title sits
            // alone.
            findViewById<TextView>(R.id.tvSubtitle).visibility = if (item.subtitle != null) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tvScrobbleCount).text =
                context.getString(R.string.report_subpage_scrobble_count, item.scrobbleCount)
            findViewById<TextView>(R.id.tvNumber).text = item.number.toString()

            // Each bind replaces the previous listener, so a recycled row always reports the item
            // bound to it last. A null url is passed on as an empty string.
            setOnClickListener { onTopTenItemClicked(item.url.orEmpty()) }
        }
    }

    class SeeMore(containerView: View) : SubpageViewHolder(containerView)

    /**
     * Dispatches on the runtime types of both the holder and the item. A pairing the adapter gets
     * wrong throws IllegalStateException instead of being bound silently. TopTen and SeeMore only
     * log, because their layouts need no data.
     */
    fun configure(item: SubpageListItem) = when {
        this is Header && item is SubpageListItem.Header -> configureWith(item)
        this is Stats && item is SubpageListItem.Stats -> configureWith(item.title)
        this is TopTen && item is SubpageListItem.TopTenHeader -> Unit.also { Log.d("SubpageViewHolder", "Top ten has no config") }
        this is TopTenItem && item is SubpageListItem.TopTenListItem -> configureWith(item.item)
        this is SeeMore && item is SubpageListItem.SeeMore -> Unit.also { Log.d("SubpageViewHolder", "See more has no config") }
        else -> error("Wrong item $item sent to $this")
    }

    companion object {
        /**
         * Maps each view type constant to its holder. Any other value throws, so every new view
         * type needs a branch here.
         */
        fun factory(
            view: View,
            viewType: Int,
            segmentSelectedListener: (ReportSubpageSegment) -> Unit,
            onTopTenItemClicked: (String) -> Unit,
            seeMoreOnClickListener: () -> Unit
        ): SubpageViewHolder {
            return when (viewType) {
                SubpageListItem.STATS_VIEW_TYPE -> Stats(view)
                SubpageListItem.TOP_10_VIEW_TYPE -> TopTen(view)
                SubpageListItem.TOP_10_LIST_VIEW_TYPE -> TopTenItem(view, onTopTenItemClicked)
                // The see-more click is attached once, at creation, because SeeMore has no
                // configureWith to rebind it.
                SubpageListItem.SEE_MORE_VIEW_TYPE -> SeeMore(view).also { view.setOnClickListener { seeMoreOnClickListener.invoke() } }
                SubpageListItem.HEADER_VIEW_TYPE -> Header(view, segmentSelectedListener)
                else -> error("Undefined view type $viewType")
            }
        }
    }
}
