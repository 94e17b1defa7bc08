/*
 * Draws one week of listening activity as a bar chart, comparing the current week with the
 * previous period on a single CombinedChart. onViewCreated prepares the chart once. A caller then
 * passes data through configure, which must run only after the view exists, because every step
 * looks up the chart with requireView. configure clears any highlight, sets the legend and axes,
 * and only then builds and assigns the bar data and redraws.
 */
package fm.last.android.ui.reports.listeningweek

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.formatter.ValueFormatter

import fm.last.android.R
import fm.last.android.scrobbler.scrobble.models.ListeningWeek
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.reports.scrobblestats.models.FocusedData
import fm.last.android.ui.reports.utils.buildBarData
import fm.last.android.ui.reports.utils.configureAndCombineData
import fm.last.android.ui.reports.utils.setupView
import fm.last.android.ui.reports.utils.ListenActivityBarData

import java.util.Locale

import kotlin.math.max

class ListeningWeekFragment : Fragment(R.layout.fragment_listening_week) {

    private var data: ListeningWeek? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        requireView().findViewById<CombinedChart>(R.id.barChart).setupView(requireContext())
        // Forcing exactly two labels on the right axis spreads them evenly from the axis minimum
        // to its maximum, so only those two values are labelled.
        requireView().findViewById<CombinedChart>(R.id.barChart).axisRight.setLabelCount(2, true)
        requireView().findViewById<TextView>(R.id.tvThisPeriod).isSelected = true
    }

    fun configure(data: ListeningWeek, period: ReportPeriod) {
        this.data = data
        // The middle slot of ListenActivityBarData is passed as null. The previous-period legend
        // is shown only when the previous week has at least one scrobble, so seven zero entries
        // sum to 0 and hide it.
        val dataActivity = ListenActivityBarData(data.previousActivity, null, data.activity)
        val previousEnabled = data.previousActivity.sum() > 0
        // Clears any highlight before the data is replaced, so no highlight from the earlier data
        // set carries over.
        requireView().findViewById<CombinedChart>(R.id.barChart).highlightValue(null)
        setupLegend(period, previousEnabled)
        configureAxis(dataActivity, period, requireContext())

        val dataSets = requireView().findViewById<CombinedChart>(R.id.barChart).buildBarData(
            dataActivity,
            period,
            FocusedData.CURRENT,
            requireContext()
        )

        val barData = BarData(dataSets)
        val chartData = configureAndCombineData(
            barData,
            dataSets,
            period,
            dataActivity,
            requireContext(),
            FocusedData.CURRENT,
            null
        )

        requireView().findViewById<CombinedChart>(R.id.barChart).data = chartData
        // Highlighting is turned off on the bar data after it has been combined into the chart
        // data.
        barData.isHighlightEnabled = false
        requireView().findViewById<CombinedChart>(R.id.barChart).invalidate()
    }

    private fun setupLegend(period: ReportPeriod, previousEnabled: Boolean) {
        requireView().findViewById<TextView>(R.id.tvThisPeriod).text = period.barChartLabel(resources)
        requireView().findViewById<TextView>(R.id.tvLastPeriod).text = period.barChartPreviousLabel(resources)
        requireView().findViewById<TextView>(R.id.tvThisPeriod).visibility = View.VISIBLE
        // The last-period label depends on whether there is previous data, while the average label
        // is hidden whenever this legend is set up.
        requireView().findViewById<TextView>(R.id.tvLastPeriod).visibility =
            if (!previousEnabled) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvAvgPeriod).visibility = View.GONE
    }

    private fun configureAxis(
        listenActivityBarData: ListenActivityBarData,
        period: ReportPeriod,
        context: Context
    ) {
        // The x value is truncated to an index into ordered_days and upper-cased. An index outside
        // the array yields an empty label: with seven entries, 7.0 gives "".
        requireView().findViewById<CombinedChart>(R.id.barChart).xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return context.resources.getStringArray(R.array.ordered_days)
                    .getOrNull(value.toInt())?.toUpperCase(Locale.getDefault()) ?: ""
            }
        }
        // The x axis ends at the number of days, so with seven entries it runs up to 7.
        requireView().findViewById<CombinedChart>(R.id.barChart).xAxis.axisMaximum =
            listenActivityBarData.listenActivity.size.toFloat()
        // The right axis tops out at the higher peak of the two weeks: a current maximum of 40 and
        // a previous maximum of 55 give 55. An empty or missing list counts as 0.
        val maxCount = listenActivityBarData.listenActivity.maxOrNull() ?: 0
        val maxPreviousCount = listenActivityBarData.previousListenActivity?.maxOrNull() ?: 0
        val axisMax = max(maxCount, maxPreviousCount).toFloat()
        requireView().findViewById<CombinedChart>(R.id.barChart).axisRight.axisMaximum = axisMax
    }
}
