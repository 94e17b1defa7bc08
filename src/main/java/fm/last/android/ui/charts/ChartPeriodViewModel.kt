/*
 * Base class for chart view models that show one list per chart period. Subclasses fill the
 * protected items, loading and total-count holders in refresh, and setChartPeriod stores a new
 * period and then calls refresh.
 */
package fm.last.android.ui.charts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fm.last.android.data.repositories.user.UserRepository
import fm.last.android.ui.charts.models.ChartPeriod

abstract class ChartPeriodViewModel(
    protected val userRepository: UserRepository
) : ViewModel() {

    protected var period: ChartPeriod? = null

    protected val _items = MutableLiveData<List<Media>>()

    /**
     * The flag starts as false, so observers see a not-loading state before the first refresh.
     */
    protected val _loading = MutableLiveData(false)

    /**
     * Stays null until a total count has been loaded.
     */
    protected val _totalCount = MutableLiveData<Int?>()
    val totalCount: LiveData<Int?>
        get() = _totalCount

    fun setChartPeriod(period: ChartPeriod) {
        // This is an identity check, so passing the same period instance again does not reload.
        if (period === this.period) return
        this.period = period
        refresh()
    }

    abstract fun refresh()
}
