/*
 * Describes one horizontal list section: its title, the view model that feeds it, the adapter that
 * binds its items, and the see-more action.
 */
package fm.last.android.ui.charts

import fm.last.android.ui.foundation.BaseAdapter
import fm.last.android.ui.foundation.BaseViewHolder

interface HorizontalListDelegate<T : Any, VH : BaseViewHolder<T>> {
    val listTitle: String

    val listViewModel: HorizontalListViewModel<T>

    val adapter: BaseAdapter<T, VH>

    fun onSeeMoreSelected()
}
