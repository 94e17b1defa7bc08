/*
 * Turns a ReportData into the ordered list of report sections to show. The sealed class holds one
 * data class per section kind, each carrying the slice of ReportData it renders plus display
 * flags. sectionsForPeriod checks each optional part of the data and adds a section only when that
 * part is present and its extra conditions hold, so the order is fixed: scrobbles, how scrobbled,
 * habits, on repeat, top tags, listening week, mainstream, discoveries. Several sections read the
 * user's premium state, and a null user counts as not premium.
 */
package fm.last.android.ui.reports.models

import fm.last.android.scrobbler.scrobble.models.BiggestDay
import fm.last.android.scrobbler.scrobble.models.CatalogueItems
import fm.last.android.scrobbler.scrobble.models.ListeningClock
import fm.last.android.scrobbler.scrobble.models.MainstreamMeter
import fm.last.android.scrobbler.scrobble.models.MostListens
import fm.last.android.scrobbler.scrobble.models.ReportData
import fm.last.android.scrobbler.scrobble.models.ScrobbleStats
import fm.last.android.scrobbler.scrobble.models.Tag
import fm.last.android.scrobbler.scrobble.models.TopItemCharts
import fm.last.android.scrobbler.scrobble.models.UniqueItemStats
import fm.last.api.User

/**
 * Model representing data for a specific section of a report.
 */
sealed class ReportSection {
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

    data class HowScrobbled(
        val catalogueItems: CatalogueItems,
        val topItemCharts: TopItemCharts?,
        val uniqueItemStats: UniqueItemStats,
        val isUserPremium: Boolean,
    ) : ReportSection()

    data class TopTags(
        val topTags: List<List<Tag>>
    ) : ReportSection()

    data class Discoveries(
        val discoveries: fm.last.android.scrobbler.scrobble.models.Discoveries,
        val maxDiscoveries: Int,
    ) : ReportSection()

    data class ListeningWeek(
        val listeningWeek: fm.last.android.scrobbler.scrobble.models.ListeningWeek,
        val biggestDay: BiggestDay?,
    ) : ReportSection()
}

fun ReportData.sectionsForPeriod(
    period: ReportPeriod,
    user: User?,
): List<ReportSection> =
    buildList {
        scrobbleStats?.let {
            add(ReportSection.Scrobbles(it, showAverageData = user?.isPremium() == true))
        }
        // Only catalogueItems decides whether this section appears; topItemCharts may be null and
        // is passed through as is.
        catalogueItems?.let {
            add(
                ReportSection.HowScrobbled(
                    it,
                    topItemCharts,
                    uniqueItemStats,
                    isUserPremium = user?.isPremium() == true,
                ),
            )
        }
        // A clock with any hour count other than 24, such as 23, drops the Habits section.
        listeningClock?.takeIf { it.hours.size == 24 }?.let {
            add(ReportSection.Habits(it))
        }
        mostListens?.let {
            add(ReportSection.OnRepeat(it))
        }
        // An empty list of tag lists adds no TopTags section.
        topTags.takeIf { it.isNotEmpty() }?.let {
            add(ReportSection.TopTags(it))
        }
        // Listening week appears only for yearly periods, and a null biggestDay is still passed
        // along.
        if (period is ReportPeriod.Year) {
            listeningWeek?.let {
                add(ReportSection.ListeningWeek(it, biggestDay))
            }
        }
        // Mainstream is shown only to premium users, even when the meter data exists.
        mainstreamMeter
            ?.takeIf { user?.isPremium() == true }
            ?.let {
                add(ReportSection.Mainstream(it))
            }
        // Premium users get a limit of 3 discoveries and all others get 1.
        discoveries?.let {
            add(
                ReportSection.Discoveries(
                    it,
                    maxDiscoveries = if (user?.isPremium() == true) 3 else 1,
                ),
            )
        }
    }
