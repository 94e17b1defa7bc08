/*
 * Carries one report period's scrobble totals and bar-chart activity as a Parcelable value; the
 * secondary constructor fills all but period, title and average flag from ScrobbleStats.
 */
package fm.last.android.ui.reports.scrobblestats

import android.os.Parcelable

import fm.last.android.scrobbler.scrobble.models.PeakData
import fm.last.android.scrobbler.scrobble.models.ScrobbleStats
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.reports.utils.ListenActivityBarData

import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportBarData(
    val barData: ListenActivityBarData,
    val period: ReportPeriod,
    val total: Int,
    val previousTotal: Int,
    val previousBestTotal: PeakData?,
    val titleRes: Int,
    val showAverageData: Boolean
) : Parcelable {

    /**
     * Argument order to ListenActivityBarData is previous, average, then current activity.
     */
    constructor(stats: ScrobbleStats, period: ReportPeriod, titleRes: Int, showAverageData: Boolean) : this(
        ListenActivityBarData(
            stats.previousListenActivity,
            stats.averageListenActivity,
            stats.listenActivity
        ),
        period,
        stats.totalScrobbles,
        stats.previousTotalScrobbles,
        stats.previousBestTotalScrobbles,
        titleRes,
        showAverageData
    )
}
