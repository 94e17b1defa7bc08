/*
 * Provides date arithmetic and field access through the calendar property, which copies the date
 * into a fresh Calendar in the default time zone and locale on every read. Each helper edits that
 * copy and returns a new Date, so the receiver is never changed.
 */
package fm.last.android.utils.extensions

import java.util.Calendar
import java.util.Date

fun Date.addMinutes(value: Int): Date {
    val calendar = calendar
    calendar.add(Calendar.MINUTE, value)
    return calendar.time
}

fun Date.addDays(value: Int): Date {
    val calendar = calendar
    calendar.add(Calendar.DAY_OF_YEAR, value)
    return calendar.time
}

fun Date.addWeeks(value: Int): Date {
    val calendar = calendar
    calendar.add(Calendar.WEEK_OF_YEAR, value)
    return calendar.time
}

fun Date.addMonths(value: Int): Date {
    val calendar = calendar
    calendar.add(Calendar.MONTH, value)
    return calendar.time
}

fun Date.addYears(value: Int): Date {
    val calendar = calendar
    calendar.add(Calendar.YEAR, value)
    return calendar.time
}

/**
 * Returns the next date with the given Calendar.DAY_OF_WEEK value, or the same date if it already
 * matches. For example, from Friday (6) to Monday (2) the delta is -4, so 3 days are added. The
 * time of day is kept.
 */
fun Date.nextWeekDay(day: Int): Date {
    val currDay = dayOfWeek
    val delta = day - currDay
    return if (delta < 0) addDays(delta + 7) else addDays(delta)
}

fun Date.endOfMonth(): Date {
    val calendar = calendar

    // Moves to the last day of the month but keeps the time of day, unlike startOfDay.
    calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    return calendar.time
}

fun Date.endOfYear(): Date {
    val calendar = calendar

    calendar[Calendar.DAY_OF_YEAR] = calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
    return calendar.time
}

fun Date.startOfDay(): Date {
    val calendar = calendar

    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.time
}

fun Date.endOfDay(): Date {
    val calendar = calendar

    // A lenient Calendar rolls hour 24 over, so the result is the midnight that starts the next
    // day, not the last moment of this one.
    calendar[Calendar.HOUR_OF_DAY] = 24
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.time
}

fun Date.startOfMonth(): Date {
    val calendar = calendar

    calendar[Calendar.DAY_OF_MONTH] = 1
    return calendar.time
}

fun Date.startOfYear(): Date {
    val calendar = calendar

    calendar[Calendar.DAY_OF_YEAR] = 1
    return calendar.time
}

inline val Date.dayOfYear: Int
    get() = calendar[Calendar.DAY_OF_YEAR]

inline val Date.dayOfWeek: Int
    get() = calendar[Calendar.DAY_OF_WEEK]

inline val Date.hour: Int
    get() = calendar[Calendar.HOUR_OF_DAY]

inline val Date.minute: Int
    get() = calendar[Calendar.MINUTE]

inline val Date.monthOfYear: Int
    get() = calendar[Calendar.MONTH]

inline val Date.weekOfYear: Int
    get() = calendar[Calendar.WEEK_OF_YEAR]

inline val Date.currentYear: Int
    get() = calendar[Calendar.YEAR]

@JvmName("currentYearOf")
fun Date.getCurrentYear(): Int = currentYear

inline val Date.calendar: Calendar
    get() {
        val calendar = Calendar.getInstance()
        calendar.time = this
        return calendar
    }
