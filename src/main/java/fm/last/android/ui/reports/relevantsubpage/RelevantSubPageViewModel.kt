/*
 * Holds the state of a report sub-page. init copies a RelevantSubPageData bundle into LiveData for
 * the list, title, bar graph and user-against-all section. It also keeps the period, segment, user
 * name and first three items in plain fields. openLibraryUrl and onSharePressed build their output
 * from those fields, so init must run first, or the lateinit fields throw when read.
 */
package fm.last.android.ui.reports.relevantsubpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fm.last.android.scrobbler.scrobble.LastFmService
import fm.last.android.ui.reports.discoveries.TopItem
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.reports.scrobblestats.ReportBarData
import fm.last.android.ui.subreport.models.ReportSubpageSegment

class RelevantSubPageViewModel(private val lastFmService: LastFmService) : ViewModel() {

    private val _topList = MutableLiveData<List<TopItem>>()
    val topList: LiveData<List<TopItem>> = _topList

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title

    private val _openLibraryUrl = MutableLiveData<String?>()
    val openLibraryUrl: LiveData<String?> = _openLibraryUrl

    private val _graphData = MutableLiveData<ReportBarData>()
    val graphData: LiveData<ReportBarData> = _graphData

    private val _userAgainstAllData = MutableLiveData<UserAgainstAllData>()
    val userAgainstAllData: LiveData<UserAgainstAllData> = _userAgainstAllData

    private val _shareSubPageData = MutableLiveData<ShareSubPageData?>()
    val shareSubPageData: LiveData<ShareSubPageData?> = _shareSubPageData

    lateinit var selectedPeriod: ReportPeriod
    lateinit var selectedSegment: ReportSubpageSegment
    lateinit var userName: String
    lateinit var topNames: List<TopItemData>

    fun init(relevantSubPageData: RelevantSubPageData) {
        _topList.value = relevantSubPageData.data
        _title.value = relevantSubPageData.period.title
        // The graph takes the catalogue item's total, previous total and previous best alongside
        // the bar data, and always receives true as its last argument.
        _graphData.value = ReportBarData(
            relevantSubPageData.listenActivityBarData,
            relevantSubPageData.period,
            relevantSubPageData.catalogueItem.total,
            relevantSubPageData.catalogueItem.previousTotal,
            relevantSubPageData.catalogueItem.previousBest,
            relevantSubPageData.titleRes,
            true
        )

        // The percentile is the catalogue item's, stored as the percentage field.
        _userAgainstAllData.value = UserAgainstAllData(
            relevantSubPageData.catalogueItem.percentile,
            relevantSubPageData.period,
            relevantSubPageData.segment
        )
        // These fields are read only by the URL and share calls, not by any LiveData.
        selectedSegment = relevantSubPageData.segment
        selectedPeriod = relevantSubPageData.period

        val session = lastFmService.session
        // A missing session gives an empty name instead of failing.
        userName = session?.username ?: ""

        // Keeps at most TOP_NUMBER items, or fewer if the list is shorter; five items yield three
        // entries. The id comes from the first meta link whose affiliate is "twitter", and is null
        // when metaLinks is null or none match.
        topNames = relevantSubPageData.data.take(TOP_NUMBER).map { TopItemData(it.name, it.owner, it.metaLinks?.firstOrNull { it.affiliate == "twitter" }?.id) }
    }

    companion object {
        /**
         * Cap on how many top items are shared.
         */
        const val TOP_NUMBER = 3
    }

    /**
     * Builds the URL from the segment value and the period's from/to bounds. Each call posts a new
     * value, even when the URL is unchanged. Like the share data, it is cleared once delivered, so
     * a recreated view is not handed it again.
     */
    fun openLibraryUrl() {
        // For example, with period bounds 100 and 200 the URL ends in "?from=100&to=200".
        _openLibraryUrl.value =
            "https://www.last.fm/user/$userName/library/${selectedSegment.value}?from=${selectedPeriod.periodFrom}&to=${selectedPeriod.periodTo}"
        _openLibraryUrl.value = null
    }

    fun onSharePressed() {
        // Observers get the non-null value first, then null straight after, so they must skip
        // null.
        _shareSubPageData.value =
            ShareSubPageData(userName, selectedPeriod, selectedSegment, topNames)
        _shareSubPageData.value = null
    }
}
