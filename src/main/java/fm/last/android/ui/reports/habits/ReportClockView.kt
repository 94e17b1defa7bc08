/*
 * Draws a 24-hour radial bar chart. Each hour gets a wedge of about 15 degrees, starting at the
 * top and running clockwise, whose length grows with that hour's share of the largest value.
 * `onDraw` paints every wedge through `drawSegments`, then covers the middle with a circle to form
 * a donut, then draws hour ticks and four labels inside that circle. Colors come from XML
 * attributes with resource fallbacks, and `setClockValues` stores new data and triggers a redraw.
 */
package fm.last.android.ui.reports.habits

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import fm.last.android.R
import fm.last.android.utils.extensions.convertDpToPixel
import kotlin.math.min

class ReportClockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0): FrameLayout(context, attrs, defStyle, defStyleRes) {
    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val tickPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 6f
            color = getColorCompat(R.color.white_alpha_60)
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.SQUARE
        }
    }
    private val textPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getColorCompat(R.color.white_alpha_60)
            style = Paint.Style.FILL_AND_STROKE
            strokeCap = Paint.Cap.SQUARE
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics
            )
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
    }
    private var rect: Rect = Rect()

    private var isInit = false
    private var clockWidth = 0
    private var clockHeight = 0

    private var values: List<Float> = listOf()
    /**
     * Gap in degrees between neighbouring wedges. Each wedge spans 15 - 0.5 = 14.5 degrees, so 24
     * wedges plus 24 gaps cover 360 degrees.
     */
    private val angleOffset = 0.5f
    private var fillColor = 0
    private var emptyColor = 0xFFFFFF
    private var innerCircleColor = 0xFFFFFF

    /**
     * `fillColor` gets its fallback first so it is set even when `attrs` is null. In that case the
     * other two colors keep their initial values.
     */
    init {
        // A FrameLayout skips onDraw unless told it draws itself.
        setWillNotDraw(false)
        fillColor = getColorCompat(R.color.report_dark_red)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ReportClockView)
            fillColor = typedArray.getColor(R.styleable.ReportClockView_fillColor, getColorCompat(R.color.report_dark_red))
            emptyColor = typedArray.getColor(R.styleable.ReportClockView_emptyColor, getColorCompat(R.color.report_bar_empty))
            innerCircleColor = typedArray.getColor(R.styleable.ReportClockView_innerCircleColor, getColorCompat(R.color.report_card_background))
            typedArray.recycle()
        }
    }

    fun setClockValues(values: List<Float>) {
        // Any list whose size is not exactly 24 throws `IllegalArgumentException`.
        require(values.count() == 24, { "At least one of the values must equal 24" })
        this.values = values
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        if (!isInit) {
            isInit = true
            clockWidth = width
            clockHeight = height
        }

        val rInner = 125f.convertDpToPixel(context)
        // Angles use y-down screen coordinates, so -90 points up. The first wedge starts at
        // -89.75, half a gap past the top, and each step advances 14.5 + 0.5 = 15 degrees.
        var gradientAngle = -90 + angleOffset / 2f
        val angleStep = 15f - angleOffset

        canvas?.let {
            // Dividing by the maximum makes the busiest hour reach the full radius; for example, a
            // value of 2 with a maximum of 4 gives 0.5. With an empty list, `maxStats` is 1 and
            // `getOrElse` yields 0 for every hour.
            val maxStats = values.maxOrNull() ?: 1f
            val normalizedStats = values.map { it / maxStats }
            for (i in 0 until 24) {
                val percentage = normalizedStats.getOrElse(i, { 0f })
                drawSegments(it, angleStep, gradientAngle, width / 2f, percentage, width / 4f, true)
                gradientAngle += angleStep + angleOffset
            }
            // The last wedge leaves its gradient on the shared paint; clearing it lets the inner
            // circle fill flat.
            paint.shader = null

            // get the min since we need padding on X screen where the max radius is width/2
            val r = min(width / 4f, rInner)

            // Draw a circle over the radial chart to make it a donut chart.
            drawInnerCircle(it, r)

            // The ticks are dependent on the inner circle.
            val tickRadius = r - 20f.convertDpToPixel(context)
            drawTicks(it, tickRadius)
            // Labels sit 30dp inside the tick ring, which keeps them clear of the longest ticks
            // (10dp).
            drawText(it, tickRadius - 30f.convertDpToPixel(context))
        }
    }

    /**
     * Paints one hour as a triangle from the center. It first draws the full-radius triangle in
     * `emptyColor`, then, if `perc` is nonzero, a shorter triangle whose radius moves from
     * `innerCircleRadius` (at `perc` 0) to `radius` (at `perc` 1). `rot` is the start angle and
     * `angle` the sweep. Example: radius 400, inner 200 and perc 0.5 give 0.5·400 + 0.5·200 = 300.
     */
    private fun drawSegments(
        canvas: Canvas,
        angle: Float,
        rot: Float,
        radius: Float,
        perc: Float,
        innerCircleRadius: Float,
        gradient: Boolean) {
        val rotation = rot + angle

        var p = Path()
        val center = Vector(width / 2f, height / 2f)
        p.moveTo(center.x, center.y)

        // Draw full extent background.
        val p1 = Vector.right.times(radius).rotate(rot).plus(center)
        val p2 = Vector.right.times(radius).rotate(rotation).plus(center)

        p.lineTo(p1.x, p1.y)
        p.lineTo(p2.x, p2.y)
        p.close()
        paint.color = emptyColor
        paint.shader = null
        canvas.drawPath(p, paint)

        // A zero hour keeps only the background, and the shader stays null.
        if (perc == 0f) {
            return
        }

        p.reset()

        // Draw percentage extent.
        val percentRadius = perc * radius + (1 - perc) * innerCircleRadius
        val p3 = Vector.right.times(percentRadius).rotate(rot).plus(center)
        val p4 = Vector.right.times(percentRadius).rotate(rotation).plus(center)

        // Draw gradient line based on gradient angle.
        val gradientAngle = rot + (rotation - rot) / 2
        val gradientStart =  Vector.right.times(innerCircleRadius).rotate(gradientAngle).plus(center)
        val gradientEnd =  Vector.right.times(percentRadius).rotate(gradientAngle).plus(center)

        p.moveTo(center.x, center.y)
        p.lineTo(p3.x, p3.y)
        p.lineTo(p4.x, p4.y)
        p.close()
        paint.color = fillColor
        // When set, the shader overrides `paint.color` and stays on the paint afterwards.
        if (gradient) {
            val startColor = getColorCompat(R.color.report_bar_start_color)
            val endColor = getColorCompat(R.color.report_bar_end_color)
            val gradient = LinearGradient(
                    gradientStart.x, gradientStart.y, gradientEnd.x, gradientEnd.y, startColor, endColor, Shader.TileMode.CLAMP)
            paint.shader = gradient
        }

        canvas.drawPath(p, paint)
    }

    private fun drawInnerCircle(canvas: Canvas, radius: Float) {
        val x = width / 2f
        val y = height / 2f
        paint.color = innerCircleColor
        canvas.drawCircle(x, y, radius, paint)
    }

    /**
     * Places one tick every 15 degrees, starting at the bottom (90 degrees). Ticks 0, 6, 12 and 18
     * are twice as long (10dp against 5dp), and each tick extends inward from `radius`.
     */
    private fun drawTicks(canvas: Canvas, radius: Float) {
        val length = resources.displayMetrics.density * 5
        for (i in 0 until 24) {
            val angle = 90f + 15f * i
            val tickLength = if (i % 6 == 0) length * 2 else length
            val center = Vector(this.width / 2f, height / 2f)
            val p1 = Vector.right.times(radius).rotate(angle).plus(center)
            val p2 = Vector.right.times(radius - tickLength).rotate(angle).plus(center)
            canvas.drawLine(p2.x, p2.y, p1.x, p1.y, tickPaint)
        }
    }

    /**
     * Labels sit at -90, 0, 90 and 180 degrees, putting 00 at the top, 06 at the right, 12 at the
     * bottom and 18 at the left. Since text is centered on its baseline, the adjustments pull the
     * side labels inward by half their width and drop the top label by its height and the side
     * labels by half their height.
     */
    private fun drawText(canvas: Canvas, radius: Float) {
        val labels = arrayOf("00", "06", "12", "18")

        for (i in 1..4) {
            val rotation = i * 90f - 180
            val label = labels[i-1]
            val rect = Rect()
            textPaint.getTextBounds(label, 0, label.length, rect)

            var adjustX = 0
            if (i == 2) {
                adjustX = -rect.width() / 2
            } else if (i == 4) {
                adjustX = rect.width() / 2
            }

            var adjustY = 0
            if (i == 1) {
                adjustY = rect.height()
            } else if (i == 2 || i == 4) {
                adjustY = rect.height() / 2
            }

            val adjust = Vector(adjustX, adjustY)
            val center = Vector(this.width / 2f, height / 2f)
            val pos = Vector.right.times(radius).rotate(rotation).plus(center).plus(adjust)
            canvas.drawText(label, pos.x, pos.y, textPaint)
        }
    }
}

fun View.getColorCompat(@ColorRes res: Int) = ContextCompat.getColor(getContext(), res)


/**
 * Converts degrees to radians; for example, 90f gives about 1.5708.
 */
fun Float.toRadian() = (this * Math.PI / 180).toFloat()
