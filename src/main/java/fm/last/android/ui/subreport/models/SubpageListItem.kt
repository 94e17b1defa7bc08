/*
 * Models each row kind of a report subpage list as a sealed subtype. getViewType maps every kind
 * to its own integer constant from the companion object.
 */
package fm.last.android.ui.subreport.models

import fm.last.android.scrobbler.scrobble.models.ReportData

sealed class SubpageListItem {
    data class Header(val data: ReportData, val segment: ReportSubpageSegment) : SubpageListItem()
    data class Stats(val title: String) : SubpageListItem()
    object TopTenHeader : SubpageListItem()
    data class TopTenListItem(val item: SubpageListTopTenItem) : SubpageListItem()
    object SeeMore : SubpageListItem()

    /**
     * The when needs no else branch because the class is sealed, so adding a subtype without a
     * matching branch fails to compile.
     */
    fun getViewType() = when (this) {
        is Header -> HEADER_VIEW_TYPE
        is Stats -> STATS_VIEW_TYPE
        is TopTenHeader -> TOP_10_VIEW_TYPE
        is TopTenListItem -> TOP_10_LIST_VIEW_TYPE
        is SeeMore -> SEE_MORE_VIEW_TYPE
    }

    companion object {
        const val HEADER_VIEW_TYPE = 0
        const val STATS_VIEW_TYPE = 1
        const val TOP_10_VIEW_TYPE = 2
        const val TOP_10_LIST_VIEW_TYPE = 3
        const val SEE_MORE_VIEW_TYPE = 4
    }
}
