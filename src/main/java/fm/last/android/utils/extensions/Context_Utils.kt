/*
 * Converts between density-independent pixels and screen pixels using the display metrics, and
 * resolves color resources; the Fragment variants delegate to their Context.
 */
package fm.last.android.utils.extensions

import android.content.Context
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

@ColorInt
fun Context.getCompatColor(@ColorRes colorId: Int): Int = ContextCompat.getColor(this, colorId)

@ColorInt
fun Fragment.getCompatColor(@ColorRes colorId: Int): Int = requireContext().getCompatColor(colorId)

/**
 * Divides by the display density, so 30 px at density 3.0 gives 10 dp.
 */
fun Context.toDp(pixels: Float): Float = pixels / this.resources.displayMetrics.density

fun Context.toPx(dip: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, this.resources.displayMetrics)

fun Float.convertDpToPixel(context: Context): Float = context.toPx(this)

/**
 * A detached fragment has no context, so both conversions return 0 instead of throwing.
 */
fun Fragment.toDp(pixels: Float): Float = context?.toDp(pixels) ?: 0F
fun Fragment.toPx(dip: Float): Float = context?.toPx(dip) ?: 0F
