/*
 * Binds one RelativeTag to a row, showing its name and comma-formatted score, animating a bar to
 * its relative width, and opening the tag's page on tap.
 */
package fm.last.android.ui.reports.toptags

import android.view.View
import android.widget.TextView
import fm.last.android.R
import fm.last.android.ui.foundation.BaseViewHolder
import fm.last.android.ui.reports.toptags.models.RelativeTag
import fm.last.android.utils.extensions.getCommaString
import fm.last.android.utils.extensions.openURL

class TagViewHolder(view: View) : BaseViewHolder<RelativeTag>(view) {
    override fun configure(item: RelativeTag) {
        containerView.findViewById<TextView>(R.id.tvTagName).text = item.tag.name
        containerView.findViewById<TextView>(R.id.tvTagValue).text = item.tag.score.toInt().getCommaString()
        containerView.findViewById<View>(R.id.scoreBar).apply {
            // The bar animates over 300 ms from its current horizontal scale to the tag's
            // fraction, so a percent of 0.5 ends at half width.
            animate().scaleX(item.percent).setDuration(300).start()
        }
        containerView.setOnClickListener {
            it.context.openURL("/tag/${item.tag.name}")
        }
    }

}
