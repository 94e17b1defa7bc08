@file:JvmName("ReportClockViewKt")

package fm.last.android.ui.reports.habits

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Resolves the color through the view's own context.
 */
fun View.getColorCompat(@ColorRes res: Int) = ContextCompat.getColor(getContext(), res)


/**
 * Converts degrees to radians; for example, 180f gives about 3.1416.
 */
fun Float.toRadian() = (this * Math.PI / 180).toFloat()
