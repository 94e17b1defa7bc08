/*
 * Shows a ranked list of tags, each scaled against the highest score. The adapter is set up in
 * onViewCreated; configure then diffs new rows into it.
 */
package fm.last.android.ui.reports.toptags

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import fm.last.android.R
import fm.last.android.scrobbler.scrobble.models.Tag
import fm.last.android.ui.foundation.BaseAdapter
import fm.last.android.ui.reports.toptags.models.RelativeTag
import fm.last.android.utils.extensions.calculateDiff

class TopTagsFragment : Fragment(R.layout.top_tags_fragment) {

    private var adapter: BaseAdapter<RelativeTag, TagViewHolder>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = object : BaseAdapter<RelativeTag, TagViewHolder>(
                { layoutInflater, viewGroup ->
                    val view = layoutInflater.inflate(R.layout.item_top_tag, viewGroup, false)
                    TagViewHolder(view)
                }) {
        }
        requireView().findViewById<RecyclerView>(R.id.tagsList).adapter = adapter
    }

    fun configure(topTags: List<List<Tag>>) {
        // Uses the last non-empty inner list; if every list is empty, the displayed rows stay
        // unchanged.
        val tags = topTags.lastOrNull { it.isNotEmpty() }?: return
        val highestWeightedTag = tags.maxByOrNull { it.score }?: return
        // The adapter is null until the view exists, so earlier calls do nothing.
        adapter?.calculateDiff(tags.map {
            // Scores 80 and 40 give percents 1.0 and 0.5.
            RelativeTag(it, it.score.toFloat() / highestWeightedTag.score.toFloat())
        }.sortedByDescending { it.percent })
    }
}
