/*
 * Forwards every single tap-up to the lambda, whose Boolean result marks the event as consumed.
 */
package fm.last.android.utils

import android.view.GestureDetector
import android.view.MotionEvent

class OnTapUpGestureDetector(private val onTap: () -> Boolean) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return onTap()
    }
}
