/*
 * Base list adapter that binds each row through the subclass's configure. It keeps its items in
 * one list shared with ArrayAdapter. Normal and drop-down rows take the same path: reuse or
 * inflate the layout, look up the item, then call configure. setItems refills that same list and
 * notifies observers.
 */
package fm.last.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

abstract class BaseArrayAdapter<T : Any> @JvmOverloads constructor(
    context: Context,
    private val layoutId: Int,
    private val itemList: MutableList<T> = mutableListOf()
) : ArrayAdapter<T>(context, layoutId, 0, itemList) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Exposes the live backing list, and direct edits to it are not shown until
     * notifyDataSetChanged runs.
     */
    val items: MutableList<T> get() = itemList

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createViewFromResource(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createViewFromResource(position, convertView, parent)
    }

    override fun getCount(): Int = itemList.size

    /**
     * Indexes directly, so an out-of-range position throws rather than returning null.
     */
    override fun getItem(position: Int): T? = itemList[position]

    private fun createViewFromResource(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is rebound as it is. A new row is inflated unattached, because the list
        // view adds it itself.
        val view = convertView ?: inflater.inflate(layoutId, parent, false)
        getItem(position)?.let { item ->
            configure(view, item)
        }
        return view
    }

    abstract fun configure(view: View, item: T)

    fun setItems(items: List<T>) {
        // Clearing and refilling, rather than replacing, keeps the list instance that ArrayAdapter
        // was given.
        itemList.clear()
        itemList.addAll(items)
        notifyDataSetChanged()
    }
}
