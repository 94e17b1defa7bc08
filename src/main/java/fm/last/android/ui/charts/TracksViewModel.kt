/*
 * Loads a user's top tracks for the chart period held by the parent ChartPeriodViewModel and
 * exposes them as a list of Media.Track items plus a loading flag. refresh raises the flag and
 * then, in a coroutine, picks one of two sources: partial periods read a listening report, and
 * other periods read the user's top-tracks endpoint. Both paths post the items and, when present,
 * a total count into backing LiveData inherited from the parent.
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

class TracksViewModel(
    userRepository: UserRepository,
    private val reportsRepository: ListeningReportsRepository
) : ChartPeriodViewModel(userRepository), VerticalListViewModel<Media> {

    override val items: LiveData<List<Media>>
        get() = _items
    override val loading: LiveData<Boolean>
        get() = _loading

    override fun refresh() {
        _loading.postValue(true)

        viewModelScope.launch {
            // A null period is not partial, so it falls through to loadTopTracks, whose early
            // return clears the loading flag.
            if (period?.isPartialPeriod == true) {
                loadPartialTracks()
            } else {
                loadTopTracks()
            }
        }
    }

    private suspend fun loadTopTracks() {
        // Without a period nothing loads, and the loading flag raised by refresh is cleared.
        val period = period ?: return _loading.postValue(false)
        val tracks = userRepository.getTopTracks(period.value)
        _loading.postValue(false)
        // A null response at any level yields an empty list, so an earlier result is always
        // replaced rather than kept.
        _items.postValue(tracks?.topTracks?.tracks?.map { Media.Track(it) } ?: emptyList())
        // The total count is only posted when page data exists; otherwise the previous value stays.
        tracks?.topTracks?.pageData?.let { _totalCount.postValue(it.total) }
    }

    private suspend fun loadPartialTracks() {
        val period = period ?: return
        val reportPeriod = ReportPeriod.fromChartPeriod(period) ?: return

        // On failure only a log entry is written, so the items and count posted earlier stay
        // visible; the loading flag is cleared after either outcome.
        when (val result = reportsRepository.getReportData(reportPeriod)) {
            is Result.Success -> {
                _items.postValue(result.data?.topItemCharts?.topTracks?.map { Media.Track(it) } ?: emptyList())
                result.data?.catalogueItems?.tracks?.let {
                    _totalCount.postValue(it.total)
                }
            }
            is Result.Failure -> Log.e("TracksViewModel", "Failed to load report data", result.throwable)
        }

        _loading.postValue(false)
    }
}
