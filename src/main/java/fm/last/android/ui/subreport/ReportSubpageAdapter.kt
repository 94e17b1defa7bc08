/*
 * Turns a list of SubpageListItem values into RecyclerView rows, picking a layout from each item's
 * view type and building the row through SubpageViewHolder.factory. The segment, top-ten and
 * see-more callbacks are handed to every holder, so taps in any row reach the owner of the
 * adapter.
 */
package fm.last.android.ui.subreport

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fm.last.android.R
import fm.last.android.ui.subreport.models.ReportSubpageSegment
import fm.last.android.ui.subreport.models.SubpageListItem

class ReportSubpageAdapter(
    private val segmentSelectedListener: (ReportSubpageSegment) -> Unit,
    private val onTopTenItemClicked: (url: String) -> Unit,
    private val onSeeMoreListener: () -> Unit,
) :
    RecyclerView.Adapter<SubpageViewHolder>() {

    /**
     * Assigning a new list does not redraw anything by itself; whoever sets it must then call a
     * notify method, as the fragment does.
     */
    var items: List<SubpageListItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubpageViewHolder {
        // Only the five view types below have a layout; any other value throws, so every item type
        // must return one of these constants.
        val resId = when (viewType) {
            SubpageListItem.HEADER_VIEW_TYPE -> R.layout.item_subpage_header
            SubpageListItem.STATS_VIEW_TYPE -> R.layout.item_subpage_stats
            SubpageListItem.TOP_10_VIEW_TYPE -> R.layout.item_subpage_topten
            SubpageListItem.TOP_10_LIST_VIEW_TYPE -> R.layout.item_subpage_cell
            SubpageListItem.SEE_MORE_VIEW_TYPE -> R.layout.item_subpage_see_more
            else -> throw IllegalStateException("Undefined view type $viewType")
        }
        val view = LayoutInflater.from(parent.context).inflate(resId, parent, false)
        return SubpageViewHolder.factory(
            view = view,
            viewType = viewType,
            segmentSelectedListener,
            onTopTenItemClicked,
            onSeeMoreListener,
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SubpageViewHolder, position: Int) {
        val item = items[position]
        holder.configure(item)
    }

    /**
     * The type comes from the item itself, so a header item yields HEADER_VIEW_TYPE here and
     * onCreateViewHolder then inflates item_subpage_header for it.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }
}
