/*
 * Provides date parsing and hour text helpers that use the device locale.
 */
package fm.last.android.utils.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

fun String.toDate(format: String): Date? = SimpleDateFormat(format, Locale.getDefault()).parse(this)

/**
 * Maps an hour from 0 to 23 to 12-hour text, so 0 gives 12:00am, 13 gives 1:00pm and 9 gives
 * 9:00am.
 */
fun Int.addAMPMHour(): String = when {
    this == 0 -> "12:00am"
    this == 12 -> "12:00pm"
    this > 12 -> "${this - 12}:00pm"
    else -> "$this:00am"
}

fun Int.toHours() = (this.toFloat() / 60.0).roundToInt().commaString
