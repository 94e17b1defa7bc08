/*
 * Fills a report card that compares the average scrobbles per day in the chosen period with the
 * previous period, then animates one bar for each period. configure writes the totals, the
 * comparison sentence, the labels and the date ranges through the view binding, so it needs the
 * fragment's view to exist. It then turns the two averages into a pair of fractions in which the
 * larger average is 1.0. After a short delay on the main thread, each bar's count label is moved
 * by changing its end margin with a ConstraintSet.
 */
package fm.last.android.ui.reports.partialreport

import android.os.Handler
import android.os.Looper
import android.transition.TransitionManager
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import fm.last.android.R
import fm.last.android.databinding.FragmentAverageScrobblesBinding
import fm.last.android.scrobbler.scrobble.models.ScrobbleStats
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.utils.extensions.addDays
import fm.last.android.utils.extensions.getCommaString
import fm.last.android.utils.extensions.getCurrentYear
import fm.last.android.utils.extensions.startOfYear
import fm.last.android.utils.extensions.toDayShortMonth
import fm.last.android.utils.extensions.toDayShortMonthYear
import fm.last.android.utils.extensions.today
import fm.last.android.utils.extensions.toPx
import java.util.Date

class AverageScrobblesFragment : Fragment(R.layout.fragment_average_scrobbles) {
    private val binding by viewBinding(FragmentAverageScrobblesBinding::bind)

    fun configure(
        scrobbleStats: ScrobbleStats,
        period: ReportPeriod
    ) {
        with(scrobbleStats) {
            binding.tvTotalScrobbles.text = resources.getQuantityString(
                R.plurals.count_scrobbles,
                totalScrobbles,
                totalScrobbles.getCommaString()
            )
            binding.tvAverageScrobbles.text =
                getString(
                    when {
                        // Equality is tested first, so equal averages get the equal wording rather
                        // than falling into the more branch.
                        scrobblesPerDay == previousScrobblesPerDay -> R.string.average_equal
                        scrobblesPerDay < previousScrobblesPerDay -> R.string.average_less
                        else -> R.string.average_more
                    },
                    period.label(resources)
                )

            binding.viewThisPeriod.apply {
                tvScrobblesPerPeriod.text = scrobblesPerDay.toString()
                tvPeriod.text = period.averageLabel(resources)
            }

            binding.viewLastPeriod.apply {
                tvScrobblesPerPeriod.text = previousScrobblesPerDay.toString()
                tvPeriod.text = period.previousAverageLabel(resources)
                // Only the last-period card changes its bar background, which sets it apart from
                // the current one.
                scoreBar.setBackgroundResource(R.drawable.tag_background)
            }

            // The current period runs from its start date up to now.
            setupDateFor(binding.viewThisPeriod.tvPeriodDate, period.date, Date(), period)
            // The previous range ends one day before prev().endOfPeriod.
            setupDateFor(binding.viewLastPeriod.tvPeriodDate, period.prev().date, period.prev().endOfPeriod.addDays(-1), period)

            // The larger average maps to 1.0 and the other to its ratio, for example 40 against 20
            // gives (1.0, 0.5) and 10 against 40 gives (0.25, 1.0).
            val comparison: Pair<Float, Float> = if (scrobblesPerDay >= previousScrobblesPerDay) {
                1.0f to previousScrobblesPerDay / scrobblesPerDay.toFloat()
            } else {
                scrobblesPerDay / previousScrobblesPerDay.toFloat() to 1.0f
            }

            binding.viewThisPeriod.root.isVisible = true
            binding.viewLastPeriod.root.isVisible = true

            // animateMarginChange reads the measured widths of the layout and the label, so it
            // runs 100 ms later on the main thread.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    // The view may be gone by then.
                    if (view == null) return@postDelayed
                    comparison.first.let { percentage ->
                        binding.viewThisPeriod.root.animateMarginChange(
                            percentage,
                            binding.viewThisPeriod.tvScrobblesPerPeriod
                        )
                    }
                    comparison.second.let { percentage ->
                        binding.viewLastPeriod.root.animateMarginChange(
                            percentage,
                            binding.viewLastPeriod.tvScrobblesPerPeriod
                        )
                    }
                },
                100
            )
        }
    }

    // Places the view so that its distance from the end shrinks as percentage grows.
    private fun ConstraintLayout.animateMarginChange(percentage: Float, view: View) {
        // The margin is (1 - percentage) times the layout width minus the label width minus 10
        // converted by toPx. For example, with width 1000, label 100, toPx giving 30 and
        // percentage 0.5, it is 500 - 65 = 435, and a percentage of 1.0 gives 0.
        val marginEnd =
            ((this.width * (1 - percentage)) - ((1 - percentage) * (view.width + this@AverageScrobblesFragment.toPx(10f)))).toInt()
        val set = ConstraintSet()
        set.clone(this)
        set.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, marginEnd)
        set.applyTo(this)
        TransitionManager.beginDelayedTransition(this)
    }

    /**
     * Week and Month show a start-to-end range, with the end date passed through today. A Year
     * shows the year's start up to the today string when it matches the current year, and
     * otherwise only the year number in parentheses.
     */
    private fun setupDateFor(periodText: TextView, date: Date, endDate: Date, period: ReportPeriod) {
        periodText.text = when (period) {
            is ReportPeriod.Week, is ReportPeriod.Month -> {
                getString(R.string.range_format, date.toDayShortMonth(), endDate.today(resources, Date::toDayShortMonth))
            }

            is ReportPeriod.Year -> {
                // The period date's year is compared with the year of the present moment.
                if (date.getCurrentYear() == Date().getCurrentYear()) {
                    getString(R.string.range_format, date.startOfYear().toDayShortMonthYear(), getString(R.string.today))
                } else {
                    getString(R.string.parenthesis_format, date.getCurrentYear().toString())
                }
            }
        }
    }
}
