/*
 * Supplies the item and loading streams that the horizontal list fragment observes.
 */
package fm.last.android.ui.charts

import androidx.lifecycle.LiveData

interface HorizontalListViewModel<T> {

    val items: LiveData<List<T>>
    val loading: LiveData<Boolean>

    fun refresh()
}
