/*
 * Models a week, month or year report range as a sealed class whose one mutable date anchors every
 * derived value. Each subclass constructor picks a default anchor from the current clock, and prev
 * and next build a fresh instance and then overwrite its date one step back or forward. Labels,
 * the title, the URL path and the second-based bounds branch on the subtype and read date on each
 * access, so editDate changes them at once. Parcelling stores only the date's milliseconds and
 * rebuilds the subtype through its companion parceler.
 */
package fm.last.android.ui.reports.models

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import fm.last.android.R
import fm.last.android.ui.charts.models.ChartPeriod
import fm.last.android.utils.extensions.addDays
import fm.last.android.utils.extensions.addMonths
import fm.last.android.utils.extensions.addWeeks
import fm.last.android.utils.extensions.addYears
import fm.last.android.utils.extensions.calendar
import fm.last.android.utils.extensions.currentYear
import fm.last.android.utils.extensions.dayOfWeek
import fm.last.android.utils.extensions.endOfDay
import fm.last.android.utils.extensions.endOfMonth
import fm.last.android.utils.extensions.endOfYear
import fm.last.android.utils.extensions.monthOfYear
import fm.last.android.utils.extensions.nextWeekDay
import fm.last.android.utils.extensions.startOfDay
import fm.last.android.utils.extensions.startOfMonth
import fm.last.android.utils.extensions.startOfYear
import fm.last.android.utils.extensions.toShortFormat
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.temporal.WeekFields
import java.util.Calendar
import java.util.Date
import java.util.Locale

sealed class ReportPeriod(var date: Date) : Parcelable {
    var isValid: Boolean = false

    fun editDate(newDate: Date) {
        date = newDate
    }

    /**
     * These formatters are built per instance with the locale current at construction, so an
     * existing period keeps that locale.
     */
    private val weekDayFormatter = SimpleDateFormat("d MMM", Locale.getDefault())
    private val monthDateFormatter = SimpleDateFormat("MMMM yyyy", Locale.getDefault())

    companion object {
        // Maps 0, 1 and 2 to fresh default Week, Month and Year instances; any other value throws
        // IllegalArgumentException.
        fun fromInt(value: Int): ReportPeriod {
            return when (value) {
                0 -> Week()
                1 -> Month()
                2 -> Year()
                else -> throw IllegalArgumentException("No period for integer: $value")
            }

        }

        // The three THIS_ values give the period one step after the subtype's default; null or any
        // other chart period gives null.
        fun fromChartPeriod(value: ChartPeriod?): ReportPeriod? {
            return when (value) {
                ChartPeriod.THIS_WEEK -> Week().next()
                ChartPeriod.THIS_MONTH -> Month().next()
                ChartPeriod.THIS_YEAR -> Year().next()
                else -> null
            }
        }
    }

    /**
     * A Week title joins the formatted anchor with the day that nextWeekDay(5) returns from it.
     */
    val title: String
        get() {
            return when (this) {
                is Week -> weekDayFormatter.format(date) + " - " + weekDayFormatter.format(date.nextWeekDay(5))
                is Month -> monthDateFormatter.format(date)
                is Year -> date.currentYear.toString()
            }
        }


    fun barChartLabel(resources: Resources): String {
        return when (this) {
            is Week -> resources.getString(R.string.thisweek)
            is Month -> resources.getString(R.string.thismonth)
            is Year -> resources.getString(R.string.thisyear, date.currentYear.toString())
        }
    }

    fun label(resources: Resources): String {
        return when (this) {
            is Week -> resources.getString(R.string.week)
            is Month -> resources.getString(R.string.month)
            is Year -> resources.getString(R.string.year)
        }
    }

    fun discoverAverageLabel(resources: Resources): String {
        return resources.getString(discoverAverage)
    }

    /**
     * The Year argument is the anchor's currentYear minus one, so an anchor whose year is Y shows
     * Y - 1.
     */
    fun barChartPreviousLabel(resources: Resources): String {
        return when (this) {
            is Week -> resources.getString(R.string.lastweek)
            is Month -> resources.getString(R.string.lastmonth)
            is Year -> resources.getString(R.string.lastyear, (date.currentYear - 1).toString())
        }
    }

    /**
     * The daily-average string is chosen only for partial reports, which isPartialReport decides
     * against the default period.
     */
    fun barChartAverageLabel(resources: Resources): String {
        return if (isPartialReport) {
            resources.getString(R.string.daily_average)
        } else {
            resources.getString(R.string.avg_activity)
        }
    }

    fun getPeriodLabel(resources: Resources): String {
        return when (this) {
            is Week -> resources.getString(R.string.last_dot_week)
            is Month -> resources.getString(R.string.last_dot_month)
            is Year -> resources.getString(R.string.last_dot_year)
        }
    }

    fun versusLabel(resources: Resources): String {
        return when (this) {
            is Week -> resources.getString(R.string.thisweek)
            is Month -> resources.getString(R.string.thismonth)
            is Year -> resources.getString(R.string.in_year, date.currentYear)
        }
    }


    /**
     * Each subtype reads index from a different base: Week adds index days to date, Month treats
     * index 1 as the first of the month (startOfMonth plus index - 1 days), and Year treats index
     * 0 as startOfYear plus index months. The date inside the when is still the property; the
     * local only shadows it afterwards.
     */
    fun getDateFrom(index: Int): String {
        val date = when (this) {
            is Week -> date.addDays(index)
            is Month -> date.startOfMonth().addDays((index - 1))
            is Year -> date.startOfYear().addMonths(index)
        }
        return date.toShortFormat()
    }

    /**
     * Uses the same index base on the period one step back, so both series line up index by index.
     */
    fun getDateForPreviousPeriod(index: Int): String {
        return prev().getDateFrom(index)
    }

    fun averageLabel(resources: Resources): String {
        return when (this) {
            is Year -> resources.getString(R.string.this_year)
            else -> barChartLabel(resources)
        }
    }

    fun previousAverageLabel(resources: Resources) : String {
        return when( this) {
            is Year -> resources.getString(R.string.last_year)
            else -> barChartPreviousLabel(resources)
        }
    }

    /**
     * Partial reports get a fixed partial-* segment, checked before the subtype, so no dated path
     * is built for them.
     */
    val urlPath: String
        get() {
            return when {
                isPartialReport -> {
                    when (this) {
                        is Week -> {
                            "partial-week"
                        }
                        is Month -> {
                            "partial-month"
                        }
                        is Year -> {
                            "partial-year"
                        }
                    }
                }
                this is Week -> {
                    // ISO week-based year and week number are read in the system zone, because
                    // days near the turn of the year can belong to a week of the neighbouring
                    // year; pairing the calendar year with the ISO week would give a wrong path
                    // there.
                    val localDate = date.toInstant()
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate()
                    val fields = WeekFields.ISO
                    "year/" + localDate.get(fields.weekBasedYear()) + "/week/" + localDate.get(
                        fields.weekOfWeekBasedYear()
                    )
                }
                // A monthOfYear of 0 is written as month/1.
                this is Month -> {
                    "year/" + date.currentYear + "/month/" + (date.monthOfYear + 1)
                }
                else -> {
                    "year/" + date.currentYear
                }
            }
        }

    /**
     * The when tests whether the next period still reaches today or later; after negation, forward
     * is allowed only once the next period has ended, judged by end of day for Week, against now
     * for Month and by year number for Year.
     */
    val canGoForward: Boolean
        get() {
            return when (this) {
                is Week -> {
                    val nextWeek = date.addWeeks(1).nextWeekDay(5)
                    nextWeek.endOfDay() >= Date().endOfDay()
                }
                is Month -> {
                    val nextMonth = date.addMonths(1)
                    nextMonth.endOfMonth() >= Date()
                }
                is Year -> {
                    val nextYear = date.addYears(1)
                    nextYear.currentYear >= Date().currentYear
                }
            }.not()
        }

    val canGoForwardToPartialReport: Boolean
        get() {
            // Compares with the period one step after the default one. This is true while the next
            // period starts no later than that period (a default built in the same millisecond
            // compares equal).
            return when (this) {
                is Week -> next().date <= Week().next().date
                is Month -> next().date <= Month().next().date
                is Year -> next().date <= Year().next().date
            }
        }

    /**
     * True when this period starts at the same second as a freshly built default of its subtype.
     */
    val isLastFullReport: Boolean
        get() {
            return when (this) {
                is Week -> periodFrom == Week().periodFrom
                is Month -> periodFrom == Month().periodFrom
                is Year -> periodFrom == Year().periodFrom
            }
        }

    /**
     * True when next() lands after the default's next(), which makes the comparison in
     * canGoForwardToPartialReport fail.
     */
    val isPartialReport: Boolean
        get() = !canGoForwardToPartialReport

    /**
     * Bounds are Unix seconds from integer division of milliseconds, so sub-second parts are
     * dropped; Month and Year snap to their first day before startOfDay, while Week starts on the
     * anchor day itself.
     */
    val periodFrom: Long
        get() {
            return when (this) {
                is Week -> {
                    date.startOfDay().time / 1000
                }
                is Month -> {
                    date.startOfMonth().startOfDay().time / 1000
                }
                is Year -> {
                    date.startOfYear().startOfDay().time / 1000
                }
            }
        }

    val periodTo: Long
        get() {
            return when (this) {
                is Week -> {
                    endOfPeriod.time / 1000
                }
                is Month -> {
                    endOfPeriod.time / 1000
                }
                is Year -> {
                    endOfPeriod.time / 1000
                }
            }
        }

    /**
     * Each end is pushed to endOfDay so periodTo covers the whole last day; the Week end is the
     * day nextWeekDay(5) gives from the anchor.
     */
    val endOfPeriod: Date
        get() {
            return when (this) {
                is Week -> {
                    val endOfWeek = date.nextWeekDay(5)
                    endOfWeek.endOfDay()
                }
                is Month -> {
                    val endOfMonth = date.endOfMonth()
                    endOfMonth.endOfDay()
                }
                is Year -> {
                    val endOfYear = date.endOfYear()
                    endOfYear.endOfDay()
                }
            }
        }

    val discoverAverage: Int
        get() {
            return when (this) {
                is Week -> R.string.weekly
                is Month -> R.string.monthly
                is Year -> R.string.yearly
            }
        }

    /**
     * Returns the per-day string for every subtype.
     */
    fun scrobblesPerPeriod(resources: Resources): String {
        return resources.getString(R.string.scrobbles_per_day)
    }

    /**
     * Parcelize writes no fields of these classes, so each one writes and restores its date here.
     */
    abstract class DateParceler<T : ReportPeriod>(private val newPeriod: () -> T) : Parceler<T> {
        /**
         * Builds a fresh instance, whose init sets a default date, then replaces that date with
         * the stored milliseconds; isValid is not stored, so a restored period starts with it
         * false.
         */
        override fun create(parcel: Parcel): T = newPeriod().apply { date = Date(parcel.readLong()) }
        override fun T.write(parcel: Parcel, flags: Int) = parcel.writeLong(date.time)
    }

    @Parcelize
    class Week : ReportPeriod(Date()), Parcelable {
        private companion object : DateParceler<Week>(::Week)

        /**
         * The anchor depends on today's dayOfWeek, so Week() instances built on different days can
         * differ; prev, next and the parceler overwrite it after construction.
         */
        init {
            var newDate = Date()
            if ((newDate.dayOfWeek < 6)) {
                newDate = newDate.addWeeks(-1)
            }
            val nextWeekDay = newDate.nextWeekDay(1)

            newDate =
                if (newDate.dayOfWeek != 1) {
                    nextWeekDay.addWeeks(-1)
                } else {
                    newDate
                }

            newDate = newDate.nextWeekDay(6)
            this.date = newDate.addWeeks(-1)
        }
    }

    @Parcelize
    class Month : ReportPeriod(Date()), Parcelable {
        private companion object : DateParceler<Month>(::Month)

        /**
         * The anchor is the first day of the previous month; only DAY_OF_MONTH is set, so the time
         * of day comes from now and periodFrom applies startOfDay later.
         */
        init {
            val previousMonth = Date().addMonths(-1)
            val cal = previousMonth.calendar
            cal.set(Calendar.DAY_OF_MONTH, 1)
            this.date = cal.time
        }
    }

    @Parcelize
    class Year : ReportPeriod(Date()), Parcelable {
        private companion object : DateParceler<Year>(::Year)

        /**
         * The anchor is now moved back one year with month and day kept; the Year branches read it
         * through currentYear, startOfYear or endOfYear.
         */
        init {
            this.date = Date().addYears(-1)
        }
    }

    /**
     * The old date is captured before apply because inside apply the name date resolves to the new
     * instance's property, which init has already set to the default.
     */
    fun prev(): ReportPeriod {
        when (this) {
            is Week -> {
                val oldDate = date
                return Week().apply {
                    date = oldDate.addWeeks(-1)
                }
            }
            is Month -> {
                val oldDate = this.date
                return Month().apply {
                    date = oldDate.addMonths(-1)
                }
            }
            is Year -> {
                val oldDate = this.date
                return Year().apply {
                    date = oldDate.addYears(-1)
                }
            }
        }
    }

    /**
     * Mirrors prev with a step forward, again leaving this instance unchanged.
     */
    fun next(): ReportPeriod {
        when (this) {
            is Week -> {
                val oldDate = date
                return Week().apply {
                    date = oldDate.addWeeks(1)
                }
            }
            is Month -> {
                val oldDate = this.date
                return Month().apply {
                    date = oldDate.addMonths(1)
                }
            }
            is Year -> {
                val oldDate = this.date
                return Year().apply {
                    date = oldDate.addYears(1)
                }
            }
        }
    }

    /**
     * True when this anchor's day ends strictly before the default anchor's day, so the default
     * itself and anything later give false.
     */
    fun isPreviousPeriod(): Boolean {
        val now = when (this) {
            is Week -> Week()
            is Month -> Month()
            is Year -> Year()
        }
        return date.endOfDay().before(now.date.endOfDay())
    }
}
