/*
 * Builds the rows of a report subpage that lists artists, albums or tracks for one period, and
 * exposes them to the UI through two LiveData streams: items holds the rows, and loading flags a
 * fetch in progress. loadChart first publishes a list with only the header and stats, then starts
 * a coroutine that fetches the matching weekly chart from the repository. That coroutine ranks the
 * entries from 1 and republishes the full list through emitItems. Both success and failure clear
 * loading, and every update uses postValue, so it can come from any thread.
 */
package fm.last.android.ui.subreport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fm.last.android.R
import fm.last.android.data.repositories.weeklycharts.WeeklyChartsRepository
import fm.last.android.scrobbler.scrobble.LastFmService
import fm.last.android.scrobbler.scrobble.models.CatalogueItems
import fm.last.android.scrobbler.scrobble.models.ReportData
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.subreport.models.ReportSubpageSegment
import fm.last.android.ui.subreport.models.SubpageListItem
import fm.last.android.ui.subreport.models.SubpageListTopTenItem
import fm.last.android.ui.utils.ResourceFetcher
import fm.last.api.Album
import fm.last.api.Artist
import fm.last.api.TrackOld
import kotlinx.coroutines.launch

/**
 * Session data comes from lastFmService, charts from weeklyChartsRepository, and localized stats
 * text from resourceFetcher.
 */
class ReportSubpageViewModel(
    private val weeklyChartsRepository: WeeklyChartsRepository,
    private val lastFmService: LastFmService,
    private val resourceFetcher: ResourceFetcher
) : ViewModel() {

    private val _items = MutableLiveData<List<SubpageListItem>>()
    val items: LiveData<List<SubpageListItem>> = _items

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Requires a logged-in session, because the !! throws if session is null; the segment value
     * picks the library section, and the period bounds become the from and to query parameters.
     */
    fun showMoreUrl(segment: ReportSubpageSegment, period: ReportPeriod): String {
        return "https://www.last.fm/user/${lastFmService.session!!.username}/library/${segment.value}" +
                "?from=${period.periodFrom}&to=${period.periodTo}"
    }

    fun loadChart(segment: ReportSubpageSegment, periodData: ReportData, period: ReportPeriod) {
        // Emitting an empty chart first replaces any rows from an earlier segment or period, so
        // the header and stats show at once; since emitItems also posts loading false, the true
        // below has to be posted after it.
        emitItems(emptyList(), periodData, segment)

        _loading.postValue(true)
        when (segment) {
            ReportSubpageSegment.ARTISTS -> loadArtistChart(period, segment, periodData)
            ReportSubpageSegment.ALBUMS -> loadAlbumChart(period, segment, periodData)
            ReportSubpageSegment.TRACKS -> loadTrackChart(period, segment, periodData)
            else -> println("Unimplemented")
        }
    }

    private fun emitItems(
        topTenItems: List<SubpageListTopTenItem>,
        data: ReportData,
        segment: ReportSubpageSegment
    ) {
        // Row order is Header, then Stats if catalogueItems is non-null, then TopTenHeader, the
        // ranked items and SeeMore, so three chart entries with stats give seven rows, and an
        // empty chart without catalogue data gives only the header.
        val items = mutableListOf<SubpageListItem>(
            SubpageListItem.Header(data, segment)
        )

        // add stats block
        data.catalogueItems?.let {
            items.add(
                SubpageListItem.Stats(
                    statsTitleForSegment(segment, it)
                )
            )
        }

        // add top ten music
        if (topTenItems.isNotEmpty()) {
            // The top-ten header and the see-more button are added only when there are entries, so
            // the placeholder list from loadChart shows neither.
            items.add(SubpageListItem.TopTenHeader)
        }
        items.addAll(
            topTenItems.map {
                SubpageListItem.TopTenListItem(it)
            }
        )

        // add "see more" button at the end of the list
        if (topTenItems.isNotEmpty()) {
            items.add(SubpageListItem.SeeMore)
        }

        // postValue lets this run off the main thread, and loading is cleared with the same call,
        // so each emitted list also ends the spinner.
        _items.postValue(items)
        _loading.postValue(false)
    }

    private fun statsTitleForSegment(
        segment: ReportSubpageSegment,
        data: CatalogueItems
    ): String {
        // Each branch formats a segment-specific string with the matching percentile from the
        // catalogue data as its argument.
        return when (segment) {
            ReportSubpageSegment.ARTISTS -> {
                resourceFetcher.getString(
                    R.string.report_subpage_listened_artists,
                    data.artists.percentile
                )
            }

            ReportSubpageSegment.ALBUMS -> {
                resourceFetcher.getString(
                    R.string.report_subpage_listened_albums,
                    data.albums.percentile
                )
            }

            ReportSubpageSegment.TRACKS -> {
                resourceFetcher.getString(
                    R.string.report_subpage_listened_tracks,
                    data.tracks.percentile
                )
            }
        }
    }

    private fun loadArtistChart(
        period: ReportPeriod,
        segment: ReportSubpageSegment,
        data: ReportData
    ) {
        viewModelScope.launch {
            try {
                // mapIndexed turns the zero-based position into a one-based rank, so the first
                // artist in the response becomes rank 1.
                weeklyChartsRepository.getWeeklyArtistChart(period.periodFrom, period.periodTo)
                    .let {
                        emitItems(
                            it.weeklyArtistChart.artist.mapIndexed { i: Int, art: Artist ->
                                SubpageListTopTenItem(i + 1, art)
                            },
                            data,
                            segment
                        )
                    }
            } catch (e: Exception) {
                // On any failure, no new list is emitted, so the placeholder rows from loadChart
                // stay visible and only loading is reset.
                e.printStackTrace()
                _loading.postValue(false)
            }
        }
    }

    private fun loadAlbumChart(
        period: ReportPeriod,
        segment: ReportSubpageSegment,
        data: ReportData
    ) {
        viewModelScope.launch {
            try {
                // Same flow as the artist chart, but ranks the album entries of the weekly album
                // chart.
                weeklyChartsRepository.getWeeklyAlbumChart(period.periodFrom, period.periodTo)
                    .let {
                        emitItems(
                            it.weeklyAlbumChart.album.mapIndexed { i: Int, alb: Album ->
                                SubpageListTopTenItem(i + 1, alb)
                            },
                            data,
                            segment
                        )
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                _loading.postValue(false)
            }
        }
    }

    private fun loadTrackChart(
        period: ReportPeriod,
        segment: ReportSubpageSegment,
        data: ReportData
    ) {
        viewModelScope.launch {
            try {
                // Same flow again for tracks; the ranks follow the order the repository returns.
                weeklyChartsRepository.getWeeklyTrackChart(period.periodFrom, period.periodTo)
                    .let {
                        emitItems(
                            it.weeklyTrackChart.track.mapIndexed { i: Int, trk: TrackOld ->
                                SubpageListTopTenItem(i + 1, trk)
                            },
                            data,
                            segment
                        )
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                _loading.postValue(false)
            }
        }
    }
}
