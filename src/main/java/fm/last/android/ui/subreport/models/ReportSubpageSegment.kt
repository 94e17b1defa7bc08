/*
 * Lists the three report subpage segments, each paired with a lowercase string value.
 */
package fm.last.android.ui.subreport.models

enum class ReportSubpageSegment(val value: String) {
    TRACKS("tracks"),
    ALBUMS("albums"),
    ARTISTS("artists")
}
