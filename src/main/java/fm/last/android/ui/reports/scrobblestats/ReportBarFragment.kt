/*
 * Draws a combined bar chart that compares scrobble totals for a report period with the previous
 * period and, optionally, an average. It also shows a header with the total, the percent change
 * and peak information. configure is the entry point: it stores the data, refreshes the peak
 * views, legend, tap listener, axis and texts, then builds data sets for the focused series and
 * gives the combined result to the chart. A legend click changes currentDataFocused and runs
 * configure again with the stored data. Tapping a bar swaps the header for a highlight view
 * showing that bar's count and date, and clearing the selection restores the header.
 */
package fm.last.android.ui.reports.scrobblestats

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import fm.last.android.R
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.reports.models.ReportPeriod.Month
import fm.last.android.ui.reports.scrobblestats.models.FocusedData
import fm.last.android.ui.reports.utils.buildBarData
import fm.last.android.ui.reports.utils.configureAndCombineData
import fm.last.android.ui.reports.utils.configureAxis
import fm.last.android.ui.reports.utils.setupView
import fm.last.android.ui.reports.utils.ReportsUtils
import fm.last.android.utils.extensions.getCommaString
import fm.last.android.utils.extensions.toggleLegendTexts

import kotlin.math.abs

/**
 * layoutId can be replaced by subclasses, but every method looks its views up by id through
 * requireView, so another layout must provide the same ids. All methods need the view to exist.
 */
open class ReportBarFragment(
    layoutId: Int = R.layout.fragment_report_bar
) : Fragment(layoutId) {

    /**
     * Holds the last value passed to configure. It stays null until then, so before that focus
     * changes do not redraw and hideHighlightView skips setupPeak.
     */
    private var data: ReportBarData? = null
    /**
     * The series drawn as focused. It is passed to the chart builders and checked by the tap
     * listener, and it keeps its value across reconfigures.
     */
    private var currentDataFocused: FocusedData = FocusedData.CURRENT


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        val chart = requireView().findViewById<CombinedChart>(R.id.barChart)
        chart.setupView(requireContext())
        // Marks the this-period legend as chosen from the start, matching the default focus
        // CURRENT.
        requireView().findViewById<TextView>(R.id.tvThisPeriod).isSelected = true
    }

    fun configure(data: ReportBarData) {
        this.data = data
        setupPeak(data)
        val chart = requireView().findViewById<CombinedChart>(R.id.barChart)
        // Clears any selection before the data is replaced, so a highlight does not outlive the
        // bars it referred to.
        chart.highlightValue(null)
        // The previous-period legend is only offered when there is a previous total and the report
        // is complete. For example, previousTotal 0 hides it.
        setupLegend(
            data.period,
            data.showAverageData,
            data.previousTotal > 0 && !data.period.isPartialReport
        )
        // The listener is registered again on every configure so its closure uses the current
        // period.
        setBarChartListener(data.period)
        // This runs after data is set at the top of the method, so setupPeak inside it sees the
        // new data.
        hideHighlightView()
        chart.configureAxis(data.barData, data.period, requireContext())
        configureTexts(data, data.period)

        val dataSets = chart.buildBarData(
            data.barData,
            data.period,
            currentDataFocused,
            requireContext()
        )
        val barData = BarData(dataSets)

        // null means averages are off, while an empty list means averages are on but none were
        // supplied. Both are passed on unchanged.
        val averageList =
            if (data.showAverageData) data.barData.averageListeningActivity ?: listOf() else null

        // From here on this local data shadows the parameter and holds the combined chart data.
        val data =
            configureAndCombineData(
                barData,
                dataSets,
                data.period,
                data.barData,
                requireContext(),
                currentDataFocused,
                averageList
            )
        requireView().findViewById<CombinedChart>(R.id.barChart).data = data

        // Forces a redraw with the new data.
        requireView().findViewById<CombinedChart>(R.id.barChart).invalidate()
    }

    open fun configureTexts(
        data: ReportBarData,
        period: ReportPeriod
    ) {
        // The plural form is chosen by total, and the total is also the formatted argument.
        requireView().findViewById<TextView>(R.id.tvScrobbleCount).text =
            (resources.getQuantityString(
                data.titleRes,
                data.total,
                data.total.getCommaString()
            ))

        requireView().findViewById<TextView>(R.id.tvPreviousScrobbles).text = getString(
            R.string.scrobbles_for_previous_period,
            data.previousTotal.getCommaString(),
            period.barChartPreviousLabel(resources)
        )

        // percentFrom can return null. In that case the text is left empty and the up arrow is
        // shown.
        val percent = ReportsUtils.percentFrom(data.total, data.previousTotal)

        this.requireView().findViewById<TextView>(R.id.tvPercent).apply {
            // The sign is dropped because the arrow shows the direction. For example, -12 shows
            // "12%" with the trending-down icon.
            text = if (percent == null) "" else "${abs(percent)}%"
            setTextColor(ReportsUtils.colorFor(requireContext(), 0, percent))
        }
        requireView().findViewById<ImageView>(R.id.imgArrow).setImageResource(
            if (percent != null && percent < 0) {
                R.drawable.ic_trending_down
            } else {
                R.drawable.ic_trending_up
            }
        )
    }

    private fun setupLegend(
        period: ReportPeriod,
        isAvgAvailable: Boolean,
        showLastPeriod: Boolean
    ) {
        val thisPeriodTextView = requireView().findViewById<TextView>(R.id.tvThisPeriod)
        thisPeriodTextView.text = period.barChartLabel(resources)
        val
                previousPeriodTextView = requireView().findViewById<TextView>(R.id.tvLastPeriod)
        previousPeriodTextView.text = period.barChartPreviousLabel(resources)
        val avgTextView = requireView().findViewById<TextView>(R.id.tvAvgPeriod)
        avgTextView.text = period.barChartAverageLabel(resources)

        // All three legends go to toggleLegendTexts together, so each click can update the whole
        // group.
        val legends = listOf(previousPeriodTextView, thisPeriodTextView, avgTextView)
        thisPeriodTextView.visibility = VISIBLE
        previousPeriodTextView.visibility = if (!period.isPartialReport) {
            VISIBLE
        } else {
            GONE
        }
        // This assignment replaces the one above, so the final visibility follows showLastPeriod,
        // which already includes the partial-report check.
        previousPeriodTextView.visibility = if (showLastPeriod) VISIBLE else GONE
        avgTextView.visibility = if (!isAvgAvailable) GONE else VISIBLE
        // Each legend click updates the legend styles and then refocuses, which rebuilds the whole
        // chart through configure.
        thisPeriodTextView.setOnClickListener {
            thisPeriodTextView.toggleLegendTexts(legends)
            focusCurrentActivity(FocusedData.CURRENT)
        }
        previousPeriodTextView.setOnClickListener {
            previousPeriodTextView.toggleLegendTexts(legends)
            focusCurrentActivity(FocusedData.PREVIOUS)
        }
        avgTextView.setOnClickListener {
            avgTextView.toggleLegendTexts(legends)
            focusCurrentActivity(FocusedData.AVG)
        }
    }

    /**
     * The new focus is stored even when data is null, so the first configure will use it.
     */
    private fun focusCurrentActivity(newFocus: FocusedData) {
        currentDataFocused = newFocus
        data?.let { data ->
            configure(data)
        }
    }

    private fun setBarChartListener(
        period: ReportPeriod
    ) {
        requireView().findViewById<CombinedChart>(R.id.barChart).setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            override fun onValueSelected(
                e: Entry?,
                h: Highlight?
            ) {
                // A callback without an entry or highlight is ignored.
                e ?: return
                h ?: return
                // Selections on a data set that is not focused are cleared
                if (((h.dataSetIndex == 0 && currentDataFocused != FocusedData.CURRENT && period !is Month)) ||
                    (h.dataSetIndex == 1 && currentDataFocused != FocusedData.PREVIOUS)
                ) {
                    // For example, with focus AVG on a non-Month period, a tap on data set 0 is
                    // cleared here. Month periods are exempt for index 0 and filtered below
                    // instead.
                    requireView().findViewById<CombinedChart>(R.id.barChart).highlightValue(null)
                    hideHighlightView()
                    return
                }

                // A zero-height bar shows no popup and restores the header.
                if (e.y == 0F) {
                    hideHighlightView()
                    return
                }

                // For Month, only taps on data set 0 go on, and none while AVG is focused. Because
                // of this, the AVG branch of the date lookup below is not reached from here.
                if (period is Month) {
                    if (h.dataSetIndex != 0) return
                    if (currentDataFocused == FocusedData.AVG) return
                }

                // The header and peak views are hidden with isInvisible rather than gone, so the
                // layout keeps their space while the highlight view is shown.
                requireView().findViewById<View>(R.id.highlightView)?.isVisible = true
                requireView().findViewById<Group>(R.id.barHeaderGroup)?.isInvisible = true
                requireView().findViewById<TextView>(R.id.tvPreviousPeak)?.isInvisible = true
                requireView().findViewById<CardView>(R.id.newPeakCard)?.isInvisible = true
                // The count text is only set once data has been configured. It uses the same
                // plural resource as the header.
                data?.run {
                    requireView().findViewById<View>(R.id.highlightView)
                        ?.findViewById<TextView>(R.id.tvScrobblesInPeriod)?.text =
                        (resources.getQuantityString(
                            titleRes,
                            e.y.toInt(),
                            e.y.toInt().getCommaString()
                        ))
                }

                requireView().findViewById<View>(R.id.highlightView).findViewById<TextView>(
                    R.id.tvDate
                ).text = if (period is Month) {
                    when (currentDataFocused) {
                        // dataSetIndex is always 0 at this point, so the offset term is 0 and the
                        // bar index is shifted by one. For example, x 4 gives getDateFrom(5).
                        FocusedData.CURRENT -> period.getDateFrom(e.x.toInt() + 1 + h.dataSetIndex * 7)
                        // Uses the same index with the previous period obtained from prev().
                        FocusedData.PREVIOUS -> period.prev()
                            .getDateFrom(e.x.toInt() + 1 + h.dataSetIndex * 7)

                        FocusedData.AVG -> throw IllegalArgumentException("Cannot focus anything when FocusedData == AVG")
                    }
                } else {
                    // For other periods, data set 0 holds the current bars and data set 1 holds
                    // the previous bars.
                    when (h.dataSetIndex) {
                        0 -> period.getDateFrom(e.x.toInt())
                        1 -> period.getDateForPreviousPeriod(e.x.toInt())
                        else -> throw IllegalArgumentException("Data set index not handled $h.dataSetIndex")
                    }
                }
            }

            override fun onNothingSelected() {
                hideHighlightView()
            }
        })
    }

    /**
     * The new-peak card is shown when total exceeds the previous best. For a partial report, the
     * gap to the best is shown: a best of 500 and a total of 320 gives 180, and the text is hidden
     * once the gap reaches 0. For a complete report, the previous peak is shown when total is
     * above 0.
     */
    fun setupPeak(data: ReportBarData) {
        val previousBestTotal = data.previousBestTotal
        if (previousBestTotal != null) {
            val topPeak = previousBestTotal.value
            val isNewPeak = data.total > topPeak
            requireView().findViewById<CardView>(R.id.newPeakCard)?.apply {
                isVisible = isNewPeak
            }
            val tvTopPeak = requireView().findViewById<TextView>(R.id.tvPreviousPeak)
            if (data.period.isPartialReport) {
                val difference = topPeak - data.total
                tvTopPeak?.apply {
                    isVisible = difference > 0.0
                    text = getString(
                        R.string.partial_previous_peak,
                        difference.toInt(),
                        data.period.discoverAverageLabel(this@ReportBarFragment.resources)
                    )
                    // Partial-report peak text is always drawn in white.
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                }
            } else {
                tvTopPeak?.apply {
                    isVisible = data.total > 0
                    text = getString(
                        R.string.previous_peak,
                        topPeak.toInt()
                    )
                }
            }
        } else {
            // With no previous best, both peak views are hidden.
            requireView().findViewById<CardView>(R.id.newPeakCard)?.isVisible = false
            requireView().findViewById<TextView>(R.id.tvPreviousPeak)?.isVisible = false
        }
    }

    /**
     * Restores the header. It calls setupPeak again because the tap listener made the peak views
     * invisible, and setupPeak decides their visibility afresh.
     */
    fun hideHighlightView() {
        requireView().findViewById<View>(R.id.highlightView)?.isVisible = false
        requireView().findViewById<Group>(R.id.barHeaderGroup)?.isVisible = true
        data?.let { setupPeak(it) }
    }
}
