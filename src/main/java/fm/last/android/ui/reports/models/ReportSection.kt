package fm.last.android.ui.reports.models

import fm.last.android.scrobbler.scrobble.models.BiggestDay
import fm.last.android.scrobbler.scrobble.models.CatalogueItems
import fm.last.android.scrobbler.scrobble.models.ListeningClock
import fm.last.android.scrobbler.scrobble.models.MainstreamMeter
import fm.last.android.scrobbler.scrobble.models.MostListens
import fm.last.android.scrobbler.scrobble.models.ScrobbleStats
import fm.last.android.scrobbler.scrobble.models.Tag
import fm.last.android.scrobbler.scrobble.models.TopItemCharts
import fm.last.android.scrobbler.scrobble.models.UniqueItemStats

/**
 * Model representing data for a specific section of a report.
 */
sealed class ReportSection {
    /**
     * Because the class is sealed, these nested classes are the only kinds of ReportSection, and
     * an exhaustive when over it must handle any subclass added here.
     */
    data class Scrobbles(
        val scrobbleStats: ScrobbleStats,
        val showAverageData: Boolean,
    ) : ReportSection()

    data class Habits(
        val listeningClock: ListeningClock
    ) : ReportSection()

    data class OnRepeat(
        val mostListens: MostListens
    ) : ReportSection()

    data class Mainstream(
        val mainstreamMeter: MainstreamMeter
    ) : ReportSection()

    /**
     * Only topItemCharts may be null; the other fields are always present.
     */
    data class HowScrobbled(
        val catalogueItems: CatalogueItems,
        val topItemCharts: TopItemCharts?,
        val uniqueItemStats: UniqueItemStats,
        val isUserPremium: Boolean,
    ) : ReportSection()

    data class TopTags(
        val topTags: List<List<Tag>>
    ) : ReportSection()

    /**
     * The model type is fully qualified because this nested Discoveries class shadows that simple
     * name.
     */
    data class Discoveries(
        val discoveries: fm.last.android.scrobbler.scrobble.models.Discoveries,
        val maxDiscoveries: Int,
    ) : ReportSection()

    data class ListeningWeek(
        val listeningWeek: fm.last.android.scrobbler.scrobble.models.ListeningWeek,
        val biggestDay: BiggestDay?,
    ) : ReportSection()
}
