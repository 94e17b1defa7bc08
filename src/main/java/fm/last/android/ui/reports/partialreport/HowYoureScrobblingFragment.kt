/*
 * Shows the period's top artists, then albums, then tracks in one grid whose column count is
 * numColumns, so each kind fills a row when it has enough entries. configure reads the view
 * through requireView, so it may only be called after the fragment's view has been created and
 * before it is destroyed. Each call installs a new adapter holding the list built from the charts,
 * and a tap on a cell opens the item's url.
 */
package fm.last.android.ui.reports.partialreport

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fm.last.android.R
import fm.last.android.scrobbler.scrobble.models.CatalogueItems
import fm.last.android.scrobbler.scrobble.models.TopItemCharts
import fm.last.android.ui.foundation.BaseAdapter
import fm.last.android.ui.foundation.BaseViewHolder
import fm.last.android.ui.reports.discoveries.TopItem
import fm.last.android.ui.reports.discoveries.toTopItem
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.utils.extensions.commaString
import fm.last.android.utils.extensions.load
import fm.last.android.utils.extensions.openURL

/**
 * "How you're scrobbling" in a partial report: a grid of the period's top artists, albums and
 * tracks so far, one row of numColumns cells per kind.
 */
class HowYoureScrobblingFragment : Fragment(R.layout.fragment_how_youre_scrobbling) {

    fun configure(catalogueItems: CatalogueItems, topItemCharts: TopItemCharts, period: ReportPeriod, numColumns: Int) {
        // Takes at most numColumns entries of a list that may be null and ranks them from 1. With
        // numColumns 3 and five artists, artists 1 to 3 become ranks 1, 2 and 3. A shorter list
        // leaves its row unfilled, so the next kind begins in the free cells of that same grid
        // row.
        fun <T> row(items: List<T>?, toItem: T.(Int) -> TopItem) =
            items.orEmpty().take(numColumns).mapIndexed { i, t -> t.toItem(i + 1) }
        val items = row(topItemCharts.topArtists) { toTopItem(it) } +
            row(topItemCharts.topAlbums) { toTopItem(it) } +
            row(topItemCharts.topTracks) { toTopItem(it) }
        // requireView throws IllegalStateException when no view exists yet.
        requireView().findViewById<RecyclerView>(R.id.rvTops).apply {
            layoutManager = GridLayoutManager(context, numColumns)
            // The lambda inflates one cell layout per holder, without attaching it to the parent,
            // and the whole list is set once on the new adapter.
            adapter = object : BaseAdapter<TopItem, CellViewHolder>({ inflater, parent ->
                CellViewHolder(inflater.inflate(R.layout.item_how_youre_scrobbling, parent, false))
            }) {}.also { it.items = items }
        }
    }

    class CellViewHolder(view: View) : BaseViewHolder<TopItem>(view) {
        override fun configure(item: TopItem) {
            containerView.findViewById<ImageView>(R.id.imgSquare).load(item.img, item.placeHolder)
            containerView.findViewById<TextView>(R.id.tvTitle).text = item.name
            // The plural form is chosen from the raw count, while the shown number is its
            // comma-grouped string.
            containerView.findViewById<TextView>(R.id.tvSubtitle).text =
                containerView.resources.getQuantityString(R.plurals.count_scrobbles, item.scrobbles, item.scrobbles.commaString)
            containerView.setOnClickListener { it.context.openURL(item.url) }
        }
    }
}
