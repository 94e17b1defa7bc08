/*
 * Immutable 2D point with operator math; the clock view builds each point as `right` times a
 * radius, rotated, plus the center.
 */
package fm.last.android.ui.reports.habits

import kotlin.math.cos
import kotlin.math.sin

data class Vector(val x: Float, val y: Float) {
    constructor(x:Int, y:Int): this(x.toFloat(), y.toFloat())

    public operator fun times(mult: Float) = copy(x = x * mult, y = y * mult)
    public operator fun plus(other: Vector) = copy(x = x + other.x, y = y + other.y)
    public operator fun minus(other: Vector) = copy(x = x - other.x, y = y - other.y)
    /**
     * Standard rotation matrix; with y pointing down, `right` rotated by 90 becomes (0, 1).
     */
    fun rotate(angle:Float): Vector {
        val rad = angle.toRadian()
        return copy(
                x = x * cos(rad) - y * sin(rad),
                y = x * sin(rad) + y * cos(rad))
    }

    companion object {
        val right = Vector(1f, 0f)
    }
}
