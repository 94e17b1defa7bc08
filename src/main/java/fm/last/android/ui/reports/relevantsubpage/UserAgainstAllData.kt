/*
 * Feeds the user-against-all section, giving the catalogue percentile with its period and segment.
 */
package fm.last.android.ui.reports.relevantsubpage

import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.subreport.models.ReportSubpageSegment

data class UserAgainstAllData(
    val percentage: Int,
    val period: ReportPeriod,
    val segment: ReportSubpageSegment
)
