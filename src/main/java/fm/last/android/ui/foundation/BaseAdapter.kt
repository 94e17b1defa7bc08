/*
 * Generic RecyclerView adapter that builds holders from a supplied factory and binds each item to
 * a holder through configure. An optional callback receives the clicked item and its position. The
 * item list is always replaced as a whole.
 */
package fm.last.android.ui.foundation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

typealias ViewHolderCreate<H> = (inflater: LayoutInflater, parent: ViewGroup) -> H

typealias OnAdapterItemClickListener<I> = (item: I, position: Int) -> Unit


abstract class BaseAdapter<I : Any, VH : BaseViewHolder<I>>(
    private val onCreateVH: ViewHolderCreate<VH>,
    private val onItemClick: OnAdapterItemClickListener<I>? = null
) : RecyclerView.Adapter<VH>() {

    private var itemList: List<I> = listOf()
    var items : List<I>
        get() = itemList
        set(value) {
            itemList = value
            // Assigning a new list redraws every row through a full data-set notification.
            notifyDataSetChanged()
        }

    /**
     * Callers must notify the adapter themselves after this call, or RecyclerView keeps the old
     * count and rows.
     */
    fun setItemsNoNotify(items: List<I>) {
        itemList = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        return onCreateVH(inflater, parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = itemList[position]
        holder.configure(item)
        onItemClick?.let {
            // The listener is attached again on each bind, so a recycled view reports the item it
            // now shows.
            holder.itemView.setOnClickListener { onItemClick.invoke(item, position) }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
