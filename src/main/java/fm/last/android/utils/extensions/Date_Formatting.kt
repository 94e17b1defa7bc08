/*
 * Formats dates for display with SimpleDateFormat patterns in the default locale, building a new
 * formatter on each call. It also substitutes the localized today string for dates that fall
 * within the current day.
 */
package fm.last.android.utils.extensions

import android.content.res.Resources
import fm.last.android.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.toLongFormat(): String {
    val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
    return dateFormat.format(this)
}

fun Date.toShortFormat(): String {
    val dateFormat = SimpleDateFormat("dd MMMM", Locale.getDefault())
    return dateFormat.format(this)
}

fun Date.toDayShortMonth(): String {
    val dateFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
    return dateFormat.format(this)
}

fun Date.toShortMonth(): String {
    val dateFormat = SimpleDateFormat("MMM", Locale.getDefault())
    return dateFormat.format(this)
}

fun Date.toMonth(): String {
    val dateFormat = SimpleDateFormat("MMMM", Locale.getDefault())
    return dateFormat.format(this)
}

fun Date.toDayShortMonthYear(): String {
    val dateFormat = SimpleDateFormat("dd MMM, yyyy", Locale.getDefault())
    return dateFormat.format(this)
}

fun Date.today(resources: Resources, orFormat: (Date) -> String): String {
    val currentDate = Date()

    // Both bounds are inclusive and endOfDay is the next midnight, so exactly 00:00 tomorrow also
    // counts as today. Other dates go to orFormat, for example Date::toShortFormat.
    return if (this >= currentDate.startOfDay() && this <= currentDate.endOfDay()) {
        resources.getString(R.string.today)
    } else orFormat(this)
}
