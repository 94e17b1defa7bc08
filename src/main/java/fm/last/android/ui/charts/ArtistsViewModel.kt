/*
 * Loads the top artists for the current chart period into the LiveData holders inherited from
 * ChartPeriodViewModel, and exposes them as a horizontal list. Calling refresh raises the loading
 * flag and starts a coroutine that picks the data source. Partial periods read the listening
 * report, and all other periods ask the user repository for top artists. Each path posts the
 * artist list and, when the response carries one, a total count.
 */
package fm.last.android.ui.charts

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import fm.last.android.data.repositories.listeningreports.ListeningReportsRepository
import fm.last.android.data.repositories.user.UserRepository
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.utils.Result
import kotlinx.coroutines.launch

class ArtistsViewModel(
    userRepository: UserRepository,
    private val reportsRepository: ListeningReportsRepository
) : ChartPeriodViewModel(userRepository), HorizontalListViewModel<Media> {

    override val items: LiveData<List<Media>>
        get() = _items

    override val loading: LiveData<Boolean>
        get() = _loading

    /**
     * setChartPeriod in the base class calls this whenever a different period is set.
     */
    override fun refresh() {
        _loading.postValue(true)
        viewModelScope.launch {
            // A null period takes the else branch, where loadTopArtists handles it.
            if (period?.isPartialPeriod == true) {
                loadPartialArtists()
            } else {
                loadTopArtists()
            }
        }
    }

    private suspend fun loadTopArtists() {
        // Without a period nothing loads, and the loading flag raised by refresh is cleared.
        val period = period ?: return _loading.postValue(false)
        val topArtists = userRepository.getTopArtists(period.value)
        _loading.postValue(false)
        // A null response, or one without artists, posts an empty list instead of keeping the old
        // items.
        _items.postValue(
            topArtists?.topArtists?.artists?.map { artist -> Media.Artist(artist) } ?: emptyList()
            )
        // Without page data, totalCount keeps its previous value.
        topArtists?.topArtists?.pageData?.let {
            _totalCount.postValue(it.total)
        }
    }

    private suspend fun loadPartialArtists() {
        val period = period ?: return
        // Periods that have no report equivalent return here without posting items or a total
        // count.
        val reportPeriod = ReportPeriod.fromChartPeriod(period) ?: return
        val reportResult = reportsRepository.getReportData(reportPeriod)
        when (reportResult) {
            is Result.Success -> {
                val reportData = reportResult.data
                _items.postValue(
                    reportData?.topItemCharts?.topArtists?.map { Media.Artist(it) } ?: emptyList()
                )
                reportData?.catalogueItems?.artists?.let {
                    _totalCount.postValue(it.total)
                }
            }
            is Result.Failure -> {
                // A failure is only logged, so items and totalCount keep their previous values.
                Log.e("ArtistsViewModel", "Failed to load report data", reportResult.throwable)
            }
        }
        // This line runs after both the Success and the Failure branch.
        _loading.postValue(false)
    }
}
