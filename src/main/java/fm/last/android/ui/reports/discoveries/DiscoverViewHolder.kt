/*
 * Fills one ranked row of a discoveries list from a TopItem and opens the item's URL when the row
 * is tapped.
 */
package fm.last.android.ui.reports.discoveries

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import fm.last.android.R
import fm.last.android.ui.foundation.BaseViewHolder
import fm.last.android.utils.extensions.commaString
import fm.last.android.utils.extensions.load
import fm.last.android.utils.extensions.openURL

/**
 * One ranked row (fragment_report_banner) of a list of size items; the last row has no divider.
 */
class DiscoverViewHolder(view: View, private val size: Int) : BaseViewHolder<TopItem>(view) {

    override fun configure(item: TopItem) {
        // The scrobble count picks the plural form and is shown with comma grouping.
        val scrobbles = containerView.resources.getQuantityString(R.plurals.count_scrobbles, item.scrobbles, item.scrobbles.commaString)
        containerView.findViewById<TextView>(R.id.tvTitle).text = item.name
        containerView.findViewById<TextView>(R.id.tvSubtitle).text =
            listOfNotNull(item.owner?.takeIf { it.isNotEmpty() }, scrobbles).joinToString(" · ")
        containerView.findViewById<TextView>(R.id.tvDate).isVisible = false
        containerView.findViewById<TextView>(R.id.tvTopTitle).isVisible = false
        containerView.findViewById<TextView>(R.id.tvNumber).apply {
            isVisible = true
            text = item.position.toString()
        }
        containerView.findViewById<ImageView>(R.id.imgSquare).load(item.img, item.placeHolder)
        // Positions run from 1, so with a size of 5 the row at position 5 hides its divider.
        containerView.findViewById<View>(R.id.vDivider).isVisible = item.position < size
        containerView.setOnClickListener { it.context.openURL(item.url) }
    }
}
