/*
 * DiffUtil callback over two lists of Diffable items. Two items count as the same entry when their
 * identifiers are equal. Only such pairs are then compared with areContentsTheSame to decide
 * whether a row must be rebound.
 */
package fm.last.android.ui.utils

import androidx.recyclerview.widget.DiffUtil

class DefaultDiffUtilsCallback<T : Diffable>(
    private val oldItems: List<T>,
    private val newItems: List<T>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].identifier == newItems[newItemPosition].identifier

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].areContentsTheSame(newItems[newItemPosition])
}
