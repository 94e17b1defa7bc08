package fm.last.android.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import fm.last.android.databinding.NowPlayingBarBinding

/**
 * The now-playing bar at the bottom of the main window. A tap or an upward drag on the bar opens
 * the screen held in flContent over the content; a downward drag, a tap on the open bar or
 * [collapse] closes it.
 */
class DragBottomBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding = NowPlayingBarBinding.inflate(LayoutInflater.from(context), this, true)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f

    var isExpanded = false
        private set

    /** Told true when the screen opens and false when it closes. */
    var onExpandedChanged: ((Boolean) -> Unit)? = null

    var primaryText: String? = null
        set(value) {
            field = value
            binding.tvPrimary.text = value
        }

    var secondaryText: String? = null
        set(value) {
            field = value
            binding.tvSecondary.text = value
        }

    var albumText: String? = null

    init {
        binding.flContent.visibility = GONE
        binding.llBar.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> downY = event.rawY
                MotionEvent.ACTION_UP -> {
                    val dy = event.rawY - downY
                    when {
                        dy < -touchSlop -> expand()
                        dy > touchSlop -> collapse()
                        else -> view.performClick()
                    }
                }
            }
            true
        }
        binding.llBar.setOnClickListener { if (isExpanded) collapse() else expand() }
    }

    fun setImageResource(@DrawableRes resId: Int) = binding.ivAlbum.setImageResource(resId)

    fun setImageBitmap(bitmap: Bitmap?) = binding.ivAlbum.setImageBitmap(bitmap)

    fun expand() = setExpanded(true)

    fun collapse() = setExpanded(false)

    private fun setExpanded(expanded: Boolean) {
        if (isExpanded == expanded) return
        isExpanded = expanded
        binding.flContent.visibility = if (expanded) VISIBLE else GONE
        layoutParams = layoutParams?.apply {
            height = if (expanded) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        onExpandedChanged?.invoke(expanded)
    }
}
