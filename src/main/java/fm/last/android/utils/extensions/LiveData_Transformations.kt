/*
 * Pairs this LiveData with another into a CombinedLiveData that applies the transformation to both
 * values.
 */
package fm.last.android.utils.extensions

import androidx.lifecycle.LiveData
import fm.last.android.ui.utils.CombinedLiveData

fun <T, U, R> LiveData<T>.combineWith(liveData: LiveData<U>, transformation: (T?, U?) -> R): CombinedLiveData<T, U, R> {
    return CombinedLiveData(this, liveData, transformation)
}
