package fm.last.android.ui.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits combine(first, second) whenever either source emits; a source without a value yet gives null.
 */
class CombinedLiveData<T, U, R>(
    source1: LiveData<T>,
    source2: LiveData<U>,
    private val combine: (T?, U?) -> R
) : MediatorLiveData<R>() {

    init {
        addSource(source1) { value = combine(it, source2.value) }
        addSource(source2) { value = combine(source1.value, it) }
    }
}
