package fm.last.android.ui.reports.models

import fm.last.android.scrobbler.scrobble.models.ReportData
import fm.last.api.User

/**
 * Builds the report sections in display order. A section is skipped when its data is null or
 * empty, so the result can be empty.
 */
fun ReportData.sectionsForPeriod(
    period: ReportPeriod,
    user: User?,
): List<ReportSection> =
    buildList {
        scrobbleStats?.let {
            add(ReportSection.Scrobbles(it, isPremium = user?.isPremium() == true))
        }
        catalogueItems?.let {
            add(
                ReportSection.HowScrobbled(
                    it,
                    topItemCharts,
                    uniqueItemStats,
                    isPremium = user?.isPremium() == true,
                ),
            )
        }
        // Habits needs exactly 24 hourly entries; any other size drops the section.
        listeningClock?.takeIf { it.hours.size == 24 }?.let {
            add(ReportSection.Habits(it))
        }
        mostListens?.let {
            add(ReportSection.OnRepeat(it))
        }
        topTags.takeIf { it.isNotEmpty() }?.let {
            add(ReportSection.TopTags(it))
        }
        // The listening week appears only for yearly reports.
        if (period is ReportPeriod.Year) {
            listeningWeek?.let {
                add(ReportSection.ListeningWeek(it, biggestDay))
            }
        }
        // Mainstream is premium-only; a null user counts as non-premium.
        mainstreamMeter
            ?.takeIf { user?.isPremium() == true }
            ?.let {
                add(ReportSection.Mainstream(it))
            }
        // Premium users get a limit of 3 discoveries, others 1.
        discoveries?.let {
            add(
                ReportSection.Discoveries(
                    it,
                    limit = if (user?.isPremium() == true) 3 else 1,
                ),
            )
        }
    }
