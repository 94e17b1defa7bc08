/*
 * Diffs the adapter's current items against a new list, treating null current items as an empty
 * list. It dispatches the resulting change notifications, then stores the new list without
 * triggering a further full refresh.
 */
package fm.last.android.utils.extensions

import androidx.recyclerview.widget.DiffUtil
import fm.last.android.ui.foundation.BaseAdapter
import fm.last.android.ui.foundation.BaseViewHolder
import fm.last.android.ui.utils.DefaultDiffUtilsCallback
import fm.last.android.ui.utils.Diffable

fun<T: Diffable, VH: BaseViewHolder<T>> BaseAdapter<T, VH>.calculateDiff(items: List<T>) {
    val diff = DiffUtil.calculateDiff(DefaultDiffUtilsCallback(this.items ?: emptyList(), items))
    diff.dispatchUpdatesTo(this)
    this.setItemsNoNotify(items)
}
