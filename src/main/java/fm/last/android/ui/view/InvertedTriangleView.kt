package fm.last.android.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import fm.last.android.R
import fm.last.android.ui.reports.habits.getColorCompat

class InvertedTriangleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {
    private val path: Path = Path()
    private val paint: Paint = Paint().apply {
        color = getColorCompat(R.color.white_alpha_12)
        style = Paint.Style.FILL_AND_STROKE
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The base runs along the top edge and the apex sits at the bottom centre, so the triangle
        // points downward. The path is rebuilt for the current size on every draw.
        path.reset()
        path.moveTo(0f, 0f)
        path.lineTo(width.toFloat(), 0f)
        // draw edge from the top right corner to the bottom middle of the triangle
        path.lineTo(width / 2f, height.toFloat())
        // close() adds the last edge, from the bottom middle back to the top-left corner.
        path.close()
        canvas?.drawPath(path, paint)
    }
}
