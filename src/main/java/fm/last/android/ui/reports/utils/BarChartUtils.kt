/*
 * Sets up a combined bar-and-line chart of listening activity and builds its data. setupView
 * applies fixed styling once. buildBarData builds the period-specific bar sets, configureAxis sets
 * the axis ranges and labels, and configureAndCombineData sizes or groups the bars and adds an
 * optional average line. Bar width and spacing live in file-level variables that
 * configureAndCombineData writes and buildLineDataSet reads, so the line points follow the bar
 * layout.
 */
package fm.last.android.ui.reports.utils

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import fm.last.android.R
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.reports.scrobblestats.models.FocusedData
import fm.last.android.utils.extensions.getCompatColor

/**
 * Styling here does not depend on data: interaction is off, only the right axis shows values, and
 * the legend is hidden.
 */
fun CombinedChart.setupView(context: Context) {
    this.apply {
        setDrawBarShadow(false)
        setDrawValueAboveBar(false)
        setDragEnabled(false)
        setScaleEnabled(false)
        setPinchZoom(false)
        description.isEnabled = false
        setDrawGridBackground(false)
        setExtraOffsets(0f, 0f, 0f, 16f)
    }

    xAxis.apply {
        spaceMin = 0.5f
        granularity = 1f
        textColor = ContextCompat.getColor(context, R.color.report_gray_text)
        textSize = 11f
        position = XAxis.XAxisPosition.BOTTOM
        axisLineColor = ContextCompat.getColor(context, R.color.graph_border_line)
        yOffset = 8f
        setDrawGridLines(false)
    }

    axisLeft.apply {
        isEnabled = false
        axisMinimum = 0f
        yOffset = 0f
        spaceTop = 0f
        spaceMax = 0f
        xOffset = 0f
    }

    axisRight.apply {
        isEnabled = true
        axisMinimum = 0f
        // Forcing three labels gives zero, the midpoint and the maximum; configureAxis prints the
        // midpoint as AVG.
        setLabelCount(3, true)
        setDrawTopYLabelEntry(true)
        setDrawAxisLine(false)
        setDrawGridLines(false)
        yOffset = 0f
        spaceTop = 0f
        spaceMax = 0f
        textColor = context.getCompatColor(R.color.report_gray_text)
        textSize = 11f
    }


    // Customize legend
    legend.apply {
        form = Legend.LegendForm.SQUARE
        formSize = 14f
        xEntrySpace = 16f
        textColor = Color.WHITE
        textSize = 14f
        isEnabled = false
    }
}

/**
 * Entry i sits at x = i + offset, so data [5, 8] with offset 0.5 gives bars at 0.5 and 1.5; a
 * highlighted bar is drawn opaque white.
 */
fun buildDataSet(
    data: List<Int>,
    label: String,
    labelColor: Int,
    gradientStartColor: Int,
    gradientEndColor: Int,
    offset: Float = 0f,
): BarDataSet {
    val entries = data.mapIndexed { index, value ->
        BarEntry(
            index + offset, // Use shifted index as x value
            value.toFloat() // Use value as y value
        )
    }

    return BarDataSet(entries, label).apply {
        color = labelColor
        setGradientColor(gradientStartColor, gradientEndColor)
        setDrawValues(false)
        highLightColor = Color.WHITE
        highLightAlpha = 255
    }
}

/**
 * A list of n values gives n + 2 points, point k at x = k + barWidth + 1.5 * barSpace - 1. With
 * two sets (barWidth 1/3, barSpace 1/9) this is k - 0.5: the real values land at 0.5, 1.5, ...,
 * the group centres, and the copies land at -0.5 and n + 0.5. The list must not be empty, since
 * data[0] is read.
 */
fun buildLineDataSet(
    data: List<Float>,
    barWidth: Float,
    barSpace: Float,
    context: Context,
    currentDataFocused: FocusedData,
): LineDataSet {
    // Repeat the first and last values so the line spans the whole chart width
    val modifiedData = data.toMutableList().apply {
        add(0, data[0])
        add(data.last())
    }
    val averageEntries = modifiedData.mapIndexed { index, avg ->
        val x = index + barWidth + 1.5f * barSpace - 1f
        Entry(
            x,
            avg
        )
    }

    return LineDataSet(averageEntries, "Average").apply {
        color = context.getCompatColor(currentDataFocused.getAverageLineColor())
        setDrawCircles(false)
        lineWidth = 2.0f
        mode = LineDataSet.Mode.LINEAR
        setDrawValues(false)
        setDrawHighlightIndicators(false)
        isHighlightEnabled = false
    }
}

/**
 * Only the set matching the focused data accepts highlights.
 */
fun CombinedChart.buildBarData(
    listenActivityBarData: ListenActivityBarData,
    period: ReportPeriod,
    currentDataFocused: FocusedData,
    context: Context,
): List<IBarDataSet> {
    val dataSets = mutableListOf<IBarDataSet>()
    if (period is ReportPeriod.Month) {
        buildMonthBarData(
            currentDataFocused,
            listenActivityBarData,
            period,
            context,
            dataSets
        )
    } else {
        buildNonMonthBarData(
            listenActivityBarData,
            period,
            context,
            currentDataFocused,
            dataSets
        )
    }

    // Partial reports and Month end here; only full Week and Year reports get a previous-period
    // set beside the current one.
    if (period.isPartialReport || period !is ReportPeriod.Week && period !is ReportPeriod.Year) {
        return dataSets
    }
    val previousData = listenActivityBarData.previousListenActivity ?: emptyList()
    // Add previous period dataset
    val previousDataSet = buildDataSet(
        previousData,
        period.barChartPreviousLabel(resources),
        context.getCompatColor(currentDataFocused.getPreviousBarLabelColor()),
        context.getCompatColor(currentDataFocused.getPreviousBarGradientStartColor()),
        context.getCompatColor(currentDataFocused.getPreviousBarGradientEndColor()),
    ).apply {
        isHighlightEnabled = currentDataFocused == FocusedData.PREVIOUS
    }
    dataSets.add(previousDataSet)
    return dataSets
}

/**
 * Gives one centred x label per value. Partial reports are not grouped, so a 0.5 offset centres
 * bar i at i + 0.5.
 */
private fun CombinedChart.buildNonMonthBarData(
    listenActivityBarData: ListenActivityBarData,
    period: ReportPeriod,
    context: Context,
    currentDataFocused: FocusedData,
    dataSets: MutableList<IBarDataSet>,
) {
    xAxis.apply {
        setLabelCount(listenActivityBarData.listenActivity.size)
        setCenterAxisLabels(true)
        axisMinimum = 0f
    }

    val currentDataSet = buildDataSet(
        listenActivityBarData.listenActivity,
        period.barChartLabel(resources),
        context.getCompatColor(currentDataFocused.getCurrentBarLabelColor()),
        context.getCompatColor(currentDataFocused.getCurrentBarGradientStartColor()),
        context.getCompatColor(currentDataFocused.getCurrentBarGradientEndColor()),
        if (period.isPartialReport) .5f else 0f,
    ).apply {
        isHighlightEnabled = currentDataFocused == FocusedData.CURRENT
    }
    dataSets.add(currentDataSet)
}

/**
 * Both lists are drawn at the same x positions: the back set shows current values when current or
 * average is focused, otherwise previous values, and the overlay shows the other list. The overlay
 * gets colour 0, which is fully transparent as an Android ARGB int.
 */
private fun CombinedChart.buildMonthBarData(
    currentDataFocused: FocusedData,
    listenActivityBarData: ListenActivityBarData,
    period: ReportPeriod,
    context: Context,
    dataSets: MutableList<IBarDataSet>,
) {

    val backData = if (currentDataFocused.isCurrentActivityFocused ||
        currentDataFocused.isAverageActivityFocused
    ) {
        listenActivityBarData.listenActivity
    } else {
        listenActivityBarData.previousListenActivity ?: emptyList()
    }
    // Adjust X-axis settings
    xAxis.apply {
        setLabelCount(5) // Set to 5 labels
        setCenterAxisLabels(false) // Labels sit under the bars, not between them
        // A 0.85-wide bar at x = 0 reaches back to -0.425, so -0.45 keeps the first bar whole.
        axisMinimum = -.45f // Start slightly before first bar
    }
    // Adjust chart settings for overlapping bars
    val listenActivityMax = listenActivityBarData.listenActivity.maxOrNull() ?: 0
    val maxValue = listenActivityMax.coerceAtLeast(
        listenActivityBarData.previousListenActivity?.maxOrNull() ?: 0
    ).toFloat()
    axisRight.apply {
        axisMaximum = maxValue
    }

    // Create back dataset
    val backDataSet = buildDataSet(
        backData,
        period.barChartLabel(resources),
        context.getCompatColor(currentDataFocused.getAverageBarLabelColor()),
        context.getCompatColor(currentDataFocused.getAverageBarGradientStartColor()),
        context.getCompatColor(currentDataFocused.getAverageBarGradientEndColor()),
    ).apply {
        isHighlightEnabled = !currentDataFocused.isAverageActivityFocused
    }
    dataSets.add(backDataSet)

    // Create overlay dataset
    val overlayData = if (currentDataFocused.isCurrentActivityFocused ||
        currentDataFocused.isAverageActivityFocused
    ) {
        listenActivityBarData.previousListenActivity ?: emptyList()
    } else {
        listenActivityBarData.listenActivity
    }
    val overlayDataSet = buildDataSet(
        overlayData,
        period.barChartPreviousLabel(resources),
        0,
        0,
        0,
    ).apply {
        isHighlightEnabled = false
    }
    dataSets.add(overlayDataSet)

}

/**
 * Only 0 and the larger maximum of the two lists print as numbers, and any other label prints AVG.
 * With three forced labels and a maximum of 90, the axis reads 0, AVG, 90.
 */
fun CombinedChart.configureAxis(
    listenActivityBarData: ListenActivityBarData,
    period: ReportPeriod,
    context: Context,
) {
    xAxis.apply {
        valueFormatter = DayAxisValueFormatter(context, period)
        axisMaximum = listenActivityBarData.listenActivity.size.toFloat()
    }
    val maxYValue = (listenActivityBarData.listenActivity.maxOrNull() ?: 0).coerceAtLeast(
        listenActivityBarData.previousListenActivity?.maxOrNull() ?: 0
    ).toFloat()
    axisRight.apply {
        axisMaximum = maxYValue
        valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return if (value == 0f || value == maxYValue) value.toInt().toString() else "AVG"
            }
        }
    }

}

fun configureAndCombineData(
    barData: BarData,
    dataSets: List<IBarDataSet>,
    period: ReportPeriod,
    listenActivityBarData: ListenActivityBarData,
    context: Context,
    currentDataFocused: FocusedData,
    averageList: List<Float>?,
): CombinedData {
    // For n sets, n * barWidth + (n + 1) * barSpace = 1, so each group spans exactly one x unit.
    // With n = 2, barWidth is 1/3 and both spaces are 1/9.
    barWidth = 1f / (dataSets.size + 1) // Subtract space for group boundaries
    barSpace = (1f - (barWidth * dataSets.size)) / (dataSets.size + 1) // Add edge spaces
    groupSpace = barSpace

    when {
        period.isPartialReport -> barData.apply {
            barWidth = .85f
        }

        // Grouping from x = 0 puts group i over [i, i + 1], under the centred labels; these
        // periods arrive with two sets, current and previous.
        period is ReportPeriod.Week || period is ReportPeriod.Year -> {
            barData.barWidth = barWidth
            barData.groupBars(0f, groupSpace, barSpace)
        }

        else -> barData.barWidth = .85f
    }

    return CombinedData().apply {
        setData(barData)
        // A null list adds no line. An empty list falls back to the mean of the current values,
        // and if that is also empty no line is added.
        averageList?.let {
            val averageLineDataSet = it.ifEmpty {
                getMeanValues(listenActivityBarData)
            }.let {
                if (it.isEmpty()) {
                    return@let null
                }
                buildLineDataSet(
                    it,
                    barWidth,
                    barSpace,
                    context,
                    currentDataFocused
                )
            }
            if (averageLineDataSet != null) {
                val lineData = LineData(averageLineDataSet).apply {
                    isHighlightEnabled = currentDataFocused == FocusedData.AVG
                }
                setData(lineData)
            }
        }
    }
}

/**
 * Computes an integer mean repeated once per value: [3, 4] gives 7 / 2 = 3, so [3.0, 3.0]. The
 * listOf(1) substitute only avoids dividing by zero; an empty list still maps to an empty result.
 */
private fun getMeanValues(listenActivityBarData: ListenActivityBarData): List<Float> {
    val mean = listenActivityBarData.listenActivity
        .ifEmpty { listOf(1) }
        .sum() / listenActivityBarData.listenActivity
        .ifEmpty { listOf(1) }.size
    return listenActivityBarData.listenActivity.map {
        mean.toFloat()
    }
}

/**
 * These are shared layout state: configureAndCombineData overwrites them before buildLineDataSet
 * reads them.
 */
private var barWidth = 0.3125f
private var barSpace = 0.1f
private var groupSpace = 0.2f
