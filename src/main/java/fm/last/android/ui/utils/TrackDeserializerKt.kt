@file:JvmName("TrackDeserializerKt")

package fm.last.android.ui.utils

import com.google.gson.JsonPrimitive

/**
 * Reads "12" or 12 as 12. Booleans give null, and non-numeric strings throw.
 */
fun JsonPrimitive.stringToInt(): Int? {
    return if (this.isString) {
        this.asString?.toInt()
    } else if (this.isNumber) {
        this.asInt
    } else {
        null
    }
}
