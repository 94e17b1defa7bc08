package fm.last.android.ui.reports.blocked

import androidx.fragment.app.Fragment
import fm.last.android.R

/**
 * Shown in place of a report the user's subscription does not include. Its texts sit in the layout.
 */
class BlockedReportFragment : Fragment(R.layout.fragment_blocked_report) {
    companion object {
        fun newInstance() = BlockedReportFragment()
    }
}
