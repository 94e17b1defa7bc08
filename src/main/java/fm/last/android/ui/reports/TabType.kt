/*
 * The two layouts ReportsTabViewModel.tabType chooses between. PARTIAL_REPORT needs a partial
 * period and a premium user.
 */
package fm.last.android.ui.reports

enum class TabType {
    DEFAULT,
    PARTIAL_REPORT
}
