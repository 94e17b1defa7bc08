/*
 * Lists the time ranges a chart can cover and maps each one to a label resource, a display title,
 * a partial-range flag and a string key. periodTitle builds a dated title for the three ranges
 * that are still in progress. It takes the anchor date from ReportPeriod.fromChartPeriod and pairs
 * it with the localized word for today. All other periods fall back to their plain titleRes label.
 */
package fm.last.android.ui.charts.models

import android.content.res.Resources
import androidx.annotation.StringRes
import fm.last.android.R
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.utils.extensions.startOfMonth
import fm.last.android.utils.extensions.startOfYear
import fm.last.android.utils.extensions.toDayShortMonth
import fm.last.android.utils.extensions.toDayShortMonthYear

/**
 * Declaration order matters: the period selector shows values() in this order to pro users.
 */
enum class ChartPeriod {
    THIS_WEEK,
    THIS_MONTH,
    THIS_YEAR,
    LAST_7DAYS,
    LAST_30DAYS,
    LAST_365DAYS,
    ALL_TIME,
    /**
     * CANCEL is a real member, so every exhaustive when here must map it, and it also appears in
     * the free list.
     */
    CANCEL;

    @get:StringRes
    val titleRes: Int
        get() {
            return when (this) {
                THIS_WEEK -> R.string.charts_this_week_title
                THIS_MONTH -> R.string.charts_this_month_title
                THIS_YEAR -> R.string.charts_this_year_title
                LAST_7DAYS -> R.string.charts_last7days_title
                LAST_30DAYS -> R.string.charts_last30days_title
                LAST_365DAYS -> R.string.charts_last365days_title
                ALL_TIME -> R.string.charts_alltime_title
                CANCEL -> R.string.charts_cancel_title
            }
        }

    /**
     * If fromChartPeriod yields null for a partial period, the title is an empty string rather
     * than a fallback label.
     */
    fun periodTitle(resources: Resources): String {
        return when (this) {
            THIS_WEEK -> {
                val period = ReportPeriod.fromChartPeriod(this) ?: return ""
                // The week title formats period.date as it is, while the month and year titles
                // first move it to the start of their range.
                val currentDayTitle = period.date.toDayShortMonth()
                val todayTitle = resources.getString(R.string.today)
                resources.getString(R.string.charts_this_week, currentDayTitle, todayTitle)
            }
            THIS_MONTH -> {
                val period = ReportPeriod.fromChartPeriod(this) ?: return ""
                val currentDayTitle = period.date.startOfMonth().toDayShortMonth()
                val todayTitle = resources.getString(R.string.today)
                resources.getString(R.string.charts_this_month, currentDayTitle, todayTitle)
            }
            THIS_YEAR -> {
                val period = ReportPeriod.fromChartPeriod(this) ?: return ""
                // Only the year title uses the day-month-year format. For example, it might render
                // a start date including the year, followed by the today label.
                val currentDayTitle = period.date.startOfYear().toDayShortMonthYear()
                val todayTitle = resources.getString(R.string.today)
                resources.getString(R.string.charts_this_year, currentDayTitle, todayTitle)
            }
            else -> resources.getString(this.titleRes)
        }
    }

    /**
     * This is true for exactly the three periods that periodTitle renders as a dated range.
     */
    val isPartialPeriod: Boolean
        get() {
            return when (this) {
                THIS_WEEK, THIS_MONTH, THIS_YEAR -> true
                else -> false
            }
        }

    /**
     * Each period has its own string key; ALL_TIME maps to "overall", and CANCEL maps to "cancel".
     */
    val value: String get() {
        return when (this) {
            THIS_WEEK -> "this_week"
            THIS_MONTH -> "this_month"
            THIS_YEAR -> "this_year"
            LAST_7DAYS -> "7day"
            LAST_30DAYS -> "1month"
            LAST_365DAYS -> "12month"
            ALL_TIME -> "overall"
            CANCEL -> "cancel"
        }
    }

    companion object {
        /**
         * The free list leaves out the three partial periods and keeps CANCEL last.
         */
        fun getFreePeriods(): List<ChartPeriod> {
            return listOf(LAST_7DAYS, LAST_30DAYS, LAST_365DAYS, ALL_TIME, CANCEL)
        }
    }
}
