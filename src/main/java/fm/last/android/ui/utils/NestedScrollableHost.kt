package fm.last.android.ui.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Wraps a ViewPager2 that sits inside another scrolling parent (the outer pager): while the inner
 * pager can still scroll in the gesture's direction, the parents are kept from taking the gesture.
 */
class NestedScrollableHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    private val child: ViewPager2? get() = if (childCount > 0) getChildAt(0) as? ViewPager2 else null

    private fun canChildScroll(delta: Float): Boolean {
        val direction = -delta.sign.toInt()
        return child?.canScrollHorizontally(direction) ?: false
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        if (!canChildScroll(-1f) && !canChildScroll(1f)) return
        if (e.action == MotionEvent.ACTION_DOWN) {
            initialX = e.x
            initialY = e.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - initialX
            val dy = e.y - initialY
            if (dx.absoluteValue > touchSlop || dy.absoluteValue > touchSlop) {
                // A vertical gesture goes to the parents; a horizontal one stays here while the
                // pager can move that way.
                parent.requestDisallowInterceptTouchEvent(dx.absoluteValue > dy.absoluteValue && canChildScroll(dx))
            }
        }
    }
}
