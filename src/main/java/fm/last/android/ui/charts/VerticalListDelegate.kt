/*
 * Supplies a vertical list fragment with its title, row adapter and backing view model, and
 * handles its see-more action.
 */
package fm.last.android.ui.charts

import fm.last.android.ui.foundation.BaseAdapter
import fm.last.android.ui.foundation.BaseViewHolder

interface VerticalListDelegate<T : Any, VH : BaseViewHolder<T>> {
    val listTitle: String
    val adapter: BaseAdapter<T, VH>
    val listViewModel: VerticalListViewModel<T>

    fun onSeeMoreSelected()
}
