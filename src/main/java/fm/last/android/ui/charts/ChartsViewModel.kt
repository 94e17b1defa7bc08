/*
 * Holds screen-level chart state: the user, the selected period, and report data for partial
 * periods. The init block fetches the user and posts a default period. Each posted period then
 * drives reportData through switchMap, which fetches a report only for partial periods. Calling
 * refresh reposts the current period so that switchMap runs again.
 */
package fm.last.android.ui.charts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import fm.last.android.data.repositories.listeningreports.ListeningReportsRepository
import fm.last.android.data.repositories.user.UserRepository
import fm.last.android.scrobbler.scrobble.models.ReportData
import fm.last.android.ui.charts.models.ChartPeriod
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.utils.Result
import fm.last.api.User
import kotlinx.coroutines.launch

class ChartsViewModel(
    private val userRepository: UserRepository,
    private val reportsRepository: ListeningReportsRepository
) : ViewModel() {

    private val _period = MutableLiveData<ChartPeriod>()

    private val _user = MutableLiveData<User>()
    val user: LiveData<User>
        get() = _user

    val period: LiveData<ChartPeriod>
        get() = _period

    /**
     * Each new period replaces the previous source, so a slower earlier fetch no longer reaches
     * observers.
     */
    val reportData: LiveData<ReportData?> = period.switchMap { period ->
        if (period.isPartialPeriod) {
            liveData {
                emit(getReportData(period))
            }
        } else {
            // Non-partial periods get a null report at once, with no fetch.
            MutableLiveData(null)
        }
    }

    init {
        viewModelScope.launch {
            val user = userRepository.getUserInfo()
            if (user != null) {
                _user.postValue(user)
            }

            // A null user counts as non-premium. For example, a premium user starts on THIS_WEEK,
            // and any other user starts on the first free period.
            val defaultPeriod = if (user?.isPremium == true) {
                ChartPeriod.THIS_WEEK
            } else {
                ChartPeriod.getFreePeriods().first()
            }
            _period.postValue(defaultPeriod)
        }
    }

    fun setPeriod(period: ChartPeriod) {
        // CANCEL is ignored, so the current period stays selected.
        if (period == ChartPeriod.CANCEL) {
            return
        } else {
            _period.postValue(period)
        }
    }

    fun refresh() {
        // This does nothing before init has posted a period. Reposting the same value still
        // triggers switchMap, which builds a new source and fetches the report again.
        val value = _period.value ?: return
        _period.postValue(value)
    }

    private suspend fun getReportData(period: ChartPeriod): ReportData? {
        // This returns null both for periods with no report mapping and for failed fetches.
        val reportPeriod = ReportPeriod.fromChartPeriod(period) ?: return null
        val reportResult = reportsRepository.getReportData(reportPeriod)
        return when (reportResult) {
            is Result.Success -> reportResult.data
            is Result.Failure -> null
        }
    }
}
