/*
 * Carries what the share action needs: the user, period, segment and up to three top items.
 */
package fm.last.android.ui.reports.relevantsubpage

import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.subreport.models.ReportSubpageSegment

data class ShareSubPageData(
    val userName: String,
    val period: ReportPeriod,
    val segment: ReportSubpageSegment,
    val topNames: List<TopItemData>
)
