package fm.last.android.ui.reports.scrobblestats.models

import androidx.annotation.ColorRes

import fm.last.android.R

/**
 * Local enum class that permits us to show the focused part of the chart data, as well as different UI features
 */
enum class FocusedData {
    /**
     * Current period point focused
     */
    CURRENT,

    /**
     * Previous period point focused
     */
    PREVIOUS,

    /**
     * Average focused
     */
    AVG;

    /**
     * Useful to know if the current activity is the one focused
     */
    val isCurrentActivityFocused: Boolean
        get() {
            // A new constant returns false from each of these three checks, while the color
            // getters below stop compiling until they handle it.
            return when (this) {
                CURRENT -> true
                else -> false
            }
        }

    /**
     * Useful to know if the previous activity is the one focused
     */
    val isPreviousActivityFocused: Boolean
        get() {
            return when (this) {
                PREVIOUS -> true
                else -> false
            }
        }

    /**
     * Useful to know if the average data is the one focused
     */
    val isAverageActivityFocused: Boolean
        get() {
            return when (this) {
                AVG -> true
                else -> false
            }
        }

    /**
     * Get the label text color of the bar representing the current activity
     *
     * @return Resource id for the label text color
     */
    @ColorRes
    fun getCurrentBarLabelColor(): Int {
        // Each bar takes its full color when it is focused and dark red when the other period bar
        // is. When the average is focused, both bars use faded colors.
        return when (this) {
            CURRENT -> R.color.report_red
            PREVIOUS -> R.color.report_dark_red
            AVG -> R.color.report_red_faded
        }
    }

    /**
     * Get the label text color of the bar representing the previous activity
     *
     * @return Resource id for the label text color
     */
    @ColorRes
    fun getPreviousBarLabelColor(): Int {
        return when (this) {
            CURRENT -> R.color.report_dark_red
            PREVIOUS -> R.color.report_red
            AVG -> R.color.report_dark_red_faded
        }
    }

    /**
     * Get the label text color of the bar representing the average activity
     *
     * @return Resource id for the label text color
     */
    @ColorRes
    fun getAverageBarLabelColor(): Int {
        // When either period bar is focused, the average label keeps the full red. Only AVG focus
        // fades it.
        return when (this) {
            CURRENT, PREVIOUS -> R.color.report_red
            AVG -> R.color.report_dark_red_faded
        }
    }

    /**
     * Permits to draw the average line
     *
     * @return the Resource id for the line color
     */
    @ColorRes
    fun getAverageLineColor(): Int {
        // The average line is drawn near-opaque only when it is focused, and dimmed otherwise.
        return when (this) {
            AVG -> R.color.white_alpha_87
            else -> R.color.white_alpha_38
        }
    }

    /**
     * Get the Current bar gradient's start color
     *
     * @return Resource id for start color of the Current bar gradient
     */
    @ColorRes
    fun getCurrentBarGradientStartColor(): Int {
        // The gradient start and end colors follow the label colors. A bar that is not focused
        // gets a flat dark or faded fill because its start and end colors are the same.
        return when (this) {
            CURRENT -> R.color.report_bar_start_color
            PREVIOUS -> R.color.report_dark_red
            AVG -> R.color.report_red_faded
        }
    }

    /**
     * Get the Previous bar gradient's start color
     *
     * @return Resource id for start color of the Previous bar gradient
     */
    @ColorRes
    fun getPreviousBarGradientStartColor(): Int {
        return when (this) {
            CURRENT -> R.color.report_dark_red
            PREVIOUS -> R.color.report_bar_start_color
            AVG -> R.color.report_dark_red_faded
        }
    }

    /**
     * Get the Average bar gradient's start color
     *
     * @return Resource id for start color of the Average bar gradient
     */
    @ColorRes
    fun getAverageBarGradientStartColor(): Int {
        // These color getters list every constant and have no else branch, so adding a FocusedData
        // value forces each one to choose its colors.
        return when (this) {
            CURRENT, PREVIOUS -> R.color.report_bar_start_color
            AVG -> R.color.report_dark_red_faded
        }
    }

    /**
     * Get the Current bar gradient's end color
     *
     * @return Resource id for end color of the Current bar gradient
     */
    @ColorRes
    fun getCurrentBarGradientEndColor(): Int {
        return when (this) {
            CURRENT -> R.color.report_bar_end_color
            PREVIOUS -> R.color.report_dark_red
            AVG -> R.color.report_red_faded
        }
    }

    /**
     * Get the Previous bar gradient's end color
     *
     * @return Resource id for end color of the Previous bar gradient
     */
    @ColorRes
    fun getPreviousBarGradientEndColor(): Int {
        return when (this) {
            CURRENT -> R.color.report_dark_red
            PREVIOUS -> R.color.report_bar_end_color
            AVG -> R.color.report_dark_red_faded
        }
    }

    /**
     * Get the Average bar gradient's end color
     *
     * @return Resource id for end color of the Average bar gradient
     */
    @ColorRes
    fun getAverageBarGradientEndColor(): Int {
        return when (this) {
            CURRENT, PREVIOUS -> R.color.report_bar_end_color
            AVG -> R.color.report_dark_red_faded
        }
    }
}
