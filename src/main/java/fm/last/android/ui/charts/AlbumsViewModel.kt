/*
 * Loads the album chart for the selected period and publishes items, a loading flag and a total
 * count. refresh sets loading, then a coroutine picks one of two sources. Whole periods use the
 * user repository's top albums, and partial periods use listening report data. Both map albums to
 * Media.Album and fall back to an empty list when the response holds none.
 */
package fm.last.android.ui.charts

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import fm.last.android.data.repositories.listeningreports.ListeningReportsRepository
import fm.last.android.data.repositories.user.UserRepository
import fm.last.android.scrobbler.scrobble.models.ReportData
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.utils.Result

import kotlinx.coroutines.launch

class AlbumsViewModel(
    userRepository: UserRepository,
    private val reportsRepository: ListeningReportsRepository
) : ChartPeriodViewModel(userRepository), HorizontalListViewModel<Media> {

    override val items: LiveData<List<Media>> get() = _items

    override val loading: LiveData<Boolean> get() = _loading

    override fun refresh() {
        // With no period selected, refresh does nothing and loading is not set.
        period?.let { 
            // Loading goes true before the coroutine starts, and each loader sets it back to
            // false.
            _loading.postValue(true)
            viewModelScope.launch {
                // Partial periods are served from report data, and whole periods from the user's
                // top albums.
                if (it.isPartialPeriod) {
                    loadPartialAlbums()
                } else {
                    loadTopAlbums()
                }
            }
        }
    }

    private suspend fun loadTopAlbums() {
        period?.let {
            val albumsRsp = userRepository.getTopAlbums(it.value)
            // Loading is cleared before the items are posted.
            _loading.postValue(false)
            _items.postValue(albumsRsp?.topAlbums?.albums?.map { Media.Album(it) } ?: listOf())
            // The total count is posted only when pagination is present; otherwise the earlier value
            // remains.
            albumsRsp?.topAlbums?.pageData?.let { pagination ->
                _totalCount.postValue(pagination.total)
            }
        }
    }

    private suspend fun loadPartialAlbums() {
        period?.let {
            // Converts the chart period to the reports' period type, and a null result returns at
            // once.
            val partialPeriod = ReportPeriod.fromChartPeriod(it) ?: return
            when (val result = reportsRepository.getReportData(partialPeriod)) {
                is Result.Success -> {
                    val data: ReportData? = result.data
                    // Success with null data, or with no albums, posts an empty list.
                    _items.postValue(data?.topItemCharts?.topAlbums?.map { Media.Album(it) } ?: listOf())
                    data?.catalogueItems?.albums?.let {
                        _totalCount.postValue(it.total)
                    }
                }
                is Result.Failure -> {
                    // On failure the previous items and total count are kept.
                    Log.e(TAG, "Failed to load report data", result.throwable)
                }
                else -> {}
            }
            // Runs after success, failure or any other result, so loading is cleared in each case.
            _loading.postValue(false)
        }
    }

    companion object {
        private const val TAG = "AlbumsViewModel"
    }
}
