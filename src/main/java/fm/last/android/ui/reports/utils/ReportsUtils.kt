/*
 * Turns a comparison of two report values into a red or green color, a trending icon or a circle
 * background, and computes a percent change for the percent-based overloads. Only a drop gives red
 * or a down icon; equal values and null inputs give green or up.
 */
package fm.last.android.ui.reports.utils

import android.content.Context
import androidx.core.content.ContextCompat
import fm.last.android.R
import kotlin.math.roundToInt

object ReportsUtils {
    fun colorFor(context: Context, oldValue: Int, newValue: Int?): Int {
        // A null newValue is treated as no drop, so it gives green.
        return if (newValue != null && oldValue > newValue) {
            ContextCompat.getColor(context, R.color.report_red)
        } else {
            ContextCompat.getColor(context, R.color.report_green)
        }
    }

    fun colorFor(context: Context, percent: Int?): Int {
        return if (percent != null && percent < 0) {
            ContextCompat.getColor(context, R.color.report_red)
        } else {
            ContextCompat.getColor(context, R.color.report_green)
        }
    }

    fun trendingDrawableFor(percent: Int?): Int {
        return if (percent != null && percent < 0) {
            R.drawable.ic_trending_down
        } else {
            R.drawable.ic_trending_up
        }
    }

    /**
     * For example, current 150 and previous 120 give 1.25 × 100 − 100 = 25. A previous value of 0
     * or less gives null, which the percent overloads show as green and up.
     */
    fun percentFrom(current: Int, previous: Int): Int? {
        return if (previous > 0) {
            ((current.toFloat() / previous * 100) - 100).roundToInt()
        } else {
            null
        }
    }

    fun circleBackgroundForBanner(oldValue: Int, newValue: Int): Int =
            when {
                oldValue > newValue -> R.drawable.red_circle
                else -> R.drawable.green_circle
            }
}
