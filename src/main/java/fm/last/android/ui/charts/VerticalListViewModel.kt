/*
 * Read side that a vertical list observes: items, a loading flag and a reload trigger.
 */
package fm.last.android.ui.charts

import androidx.lifecycle.LiveData

interface VerticalListViewModel<T> {
    val items: LiveData<List<T>>
    val loading: LiveData<Boolean>

    fun refresh()
}
