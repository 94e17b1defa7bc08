/*
 * Draws a quarter arc that turns 8 degrees on each frame. onDraw itself schedules the next frame,
 * so the arc keeps turning as long as the view is drawn.
 */
package fm.last.android.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A quarter arc turning round while the view is shown, for a load in progress.
 */
class ProgressWheel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        // A 3 dp stroke, converted to pixels by the screen density.
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private var angle = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the oval's edge, so insetting by its width keeps it from being
        // clipped at the view bounds.
        val inset = paint.strokeWidth
        canvas.drawArc(inset, inset, width - inset, height - inset, angle, 90f, false, paint)
        // The angle wraps to stay below 360, e.g. 356 + 8 = 364 becomes 4.
        angle = (angle + 8f) % 360f
        // Asks for a redraw on the next animation frame; this is what makes the arc turn.
        postInvalidateOnAnimation()
    }
}
