/*
 * Lists report periods for a selection widget, showing each period's title in a
 * layout_report_period row.
 */
package fm.last.android.ui.reports

import android.content.Context
import android.view.View
import android.widget.TextView
import fm.last.android.R
import fm.last.android.ui.adapter.BaseArrayAdapter
import fm.last.android.ui.reports.models.ReportPeriod

class ReportPeriodArrayAdapter(context: Context) : BaseArrayAdapter<ReportPeriod>(
    context,
    R.layout.layout_report_period
) {

    /**
     * If the row view is not a TextView, the cast gives null and the row is left unchanged.
     */
    override fun configure(view: View, item: ReportPeriod) {
        (view as? TextView)?.text = item.title
    }
}
