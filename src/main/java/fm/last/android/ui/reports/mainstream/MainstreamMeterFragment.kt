/*
 * Shows a mainstream score as a percentage, a comparison with the previous period and a subtitle
 * built from a taste band and a period label. It also positions a vertical meter bar by the
 * percentage. configure needs the view to exist and fills the texts before and after moving the
 * bar.
 */
package fm.last.android.ui.reports.mainstream

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment

import fm.last.android.R
import fm.last.android.scrobbler.scrobble.models.MainstreamMeter
import fm.last.android.ui.reports.models.ReportPeriod

import java.util.Locale

class MainstreamMeterFragment : Fragment(R.layout.fragment_mainstream_meter) {

    fun configure(mainstream: MainstreamMeter, period: ReportPeriod) {
        requireView().findViewById<TextView>(R.id.tvTopPercent).text =
            getString(R.string.percent, mainstream.percentage)
        requireView().findViewById<TextView>(R.id.tvTopPreviousPercent).text =
            getString(
                R.string.mainstream_previus_period,
                mainstream.previousMainstreamPercentage,
                period.barChartPreviousLabel(resources)
            )
        setBarPosition(mainstream.percentage)
        val balance = getMainstreamBalanceLabel(mainstream.percentage)
        requireView().findViewById<TextView>(R.id.tvSubtitle).text =
            getString(
                R.string.mainstream_subtitle,
                mainstream.percentage,
                balance,
                getMainstreamPeriodLabel(period)
            )
    }

    /**
     * Maps the percentage to a band: 45 gives daring and 60 gives balanced taste. Anything above
     * 65, and any negative value, falls through to more mainstream.
     */
    private fun getMainstreamBalanceLabel(percentage: Int): String {
        return when (percentage) {
            in 0..10 -> getString(R.string.subterranean)
            in 11..25 -> getString(R.string.more_underground)
            in 26..40 -> getString(R.string.adventurous)
            in 41..50 -> getString(R.string.daring)
            in 51..65 -> getString(R.string.balanced_taste)
            else -> getString(R.string.more_mainstream)
        }
    }

    private fun getMainstreamPeriodLabel(period: ReportPeriod): String {
        // A year period reads as "in " followed by its label, while other periods use their label
        // in lower case.
        return if (period is ReportPeriod.Year) {
            "in ${period.barChartLabel(resources)}"
        } else {
            period.barChartLabel(resources).toLowerCase(Locale.getDefault())
        }
    }

    private fun setBarPosition(percentage: Int) {
        requireView().findViewById<View>(R.id.mainstreamProgress).visibility = View.VISIBLE
        val constraintSet = ConstraintSet()
        val constraintLayout = view?.findViewById<View>(R.id.mainstreamMeterGraph) as ConstraintLayout
        // Constraints are cloned from the graph layout resource rather than from the live layout,
        // so each call starts from the base constraints instead of stacking connections from
        // earlier calls.
        constraintSet.clone(requireContext(), R.layout.fragment_mainstream_meter_graph)
        // The bias is 1 minus the fraction: 75 percent gives 0.25, placing the bar near the top,
        // and 0 gives 1, placing it at the bottom.
        constraintSet.setVerticalBias(
            requireView().findViewById<View>(R.id.mainstreamProgress).id,
            1 - (percentage / 100f)
        )
        // Place the percentage label above the bar for low values and below it otherwise
        if (percentage < 50) {
            constraintSet.connect(R.id.layoutPercentData, ConstraintSet.BOTTOM, R.id.mainstreamProgress, ConstraintSet.TOP, 8)
            constraintSet.clear(R.id.layoutPercentData, ConstraintSet.TOP)
        } else {
            constraintSet.connect(R.id.layoutPercentData, ConstraintSet.TOP, R.id.mainstreamProgress, ConstraintSet.BOTTOM, 8)
            constraintSet.clear(R.id.layoutPercentData, ConstraintSet.BOTTOM)
        }
        // Applying the set replaces the constraints on the mainstreamMeterGraph layout with the
        // base set plus these changes.
        constraintSet.applyTo(constraintLayout)
    }
}
