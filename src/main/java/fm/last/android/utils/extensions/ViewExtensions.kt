/*
 * Attaches a sized, tinted drawable to the left or right of a TextView, toggles selection across a
 * group of legend labels, and formats integers with locale grouping.
 */
package fm.last.android.utils.extensions

import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import java.text.NumberFormat

// Sets a start compound drawable, optionally sized to a dimension and tinted with a color.
fun TextView.leftDrawable(
        @DrawableRes id: Int = 0,
        @DimenRes sizeRes: Int? = null,
        @ColorInt color: Int = 0
) {
    val drawable = ContextCompat.getDrawable(context, id)
    // setCompoundDrawables draws using these bounds, so size is applied before attaching;
    // without a size the drawable keeps its own.
    sizeRes?.let {
        val size = resources.getDimensionPixelSize(it)
        drawable?.setBounds(0, 0, size, size)
    } ?: drawable?.run { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
    // A color of 0 means no tint, so fully transparent black can't be used as a tint.
    if (color != 0) {
        drawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
    }
    setCompoundDrawables(drawable, null, null, null)
}

/**
 * Works the same as leftDrawable, but places the drawable on the right side.
 */
fun TextView.rightDrawable(
        @DrawableRes id: Int = 0,
        @DimenRes sizeRes: Int? = null,
        @ColorInt color: Int = 0
) {
    val drawable = ContextCompat.getDrawable(context, id)
    sizeRes?.let {
        val size = resources.getDimensionPixelSize(it)
        drawable?.setBounds(0, 0, size, size)
    } ?: drawable?.run { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
    if (color != 0) {
        drawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
    }
    setCompoundDrawables(null, null, drawable, null)
}


fun toggleLegendTexts(selected: TextView, texts: List<TextView>) {
    // Only selected ends up selected; every other view in texts is deselected, and if selected
    // isn't in texts, all of them end up deselected.
    texts.forEach { it.isSelected = it == selected }
}


/**
 * Uses the default locale's grouping, so 1234567 becomes "1,234,567" in an English locale.
 */
val Int.commaString: String
    get() = NumberFormat.getInstance().format(this)

/**
 * Has its own JVM name because otherwise it would compile to the same signature as the top-level
 * toggleLegendTexts(TextView, List).
 */
@JvmName("toggleLegendTextsOn")
fun TextView.toggleLegendTexts(texts: List<TextView>) = toggleLegendTexts(this, texts)

/**
 * Has its own JVM name because the commaString getter already compiles to getCommaString(int).
 */
@JvmName("commaStringOf")
fun Int.getCommaString(): String = commaString
