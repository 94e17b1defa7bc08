/*
 * Turns x positions on a report bar chart into axis labels for the report's period.
 */
package fm.last.android.ui.reports.utils

import android.content.Context
import com.github.mikephil.charting.formatter.ValueFormatter
import fm.last.android.R
import fm.last.android.ui.reports.models.ReportPeriod
import java.util.Locale

class DayAxisValueFormatter(
    val context: Context,
    val period: ReportPeriod,
) : ValueFormatter() {

    /**
     * The value is truncated to an index. Week and Year look the index up in a string array
     * (uppercased for Week) and give "" when it is out of range; Month shows index + 1, so 0
     * becomes 1.
     */
    override fun getFormattedValue(value: Float): String {
        val index = value.toInt()
        return when (period) {
            is ReportPeriod.Week -> {
                val weekValues = context.resources.getStringArray(R.array.bar_chart_week_values)
                weekValues.getOrNull(index)?.uppercase(Locale.getDefault()) ?: ""
            }

            is ReportPeriod.Month -> {
                (index + 1).toString()
            }

            is ReportPeriod.Year -> {
                val yearValues = context.resources.getStringArray(R.array.bar_chart_year_values)
                yearValues.getOrNull(index) ?: ""
            }
        }
    }

}
