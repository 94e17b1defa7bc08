/*
 * Shows a listening-clock card. `configure` takes a `ListeningClock` and a `ReportPeriod`, writes
 * a subtitle naming the busiest hour, and passes the 24 hourly counts to the clock view. The two
 * legend labels act as toggles: tapping one redraws the clock with either `hours` or
 * `previousHours`, then calls `toggleLegendTexts` on the label pair. `configure` reads `binding`,
 * so it must run after the view has been created.
 */
package fm.last.android.ui.reports.habits

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import fm.last.android.R
import fm.last.android.databinding.FragmentReportClockBinding
import fm.last.android.scrobbler.scrobble.models.ListeningClock
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.utils.extensions.addAMPMHour
import fm.last.android.utils.extensions.getCommaString
import fm.last.android.utils.extensions.toggleLegendTexts
import java.util.Locale

class ReportClockFragment: Fragment(R.layout.fragment_report_clock) {
    private lateinit var data: ListeningClock
    private val binding by viewBinding(FragmentReportClockBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvThisPeriod.isSelected = true

        // Turning off parent-hierarchy animation keeps show/hide changes inside this layout, such
        // as the subtitle or legend label appearing, from animating the ancestor layouts.
        binding.listeningClockLayout.layoutTransition?.let { animator ->
            animator.setAnimateParentHierarchy(false)
        }
    }

    fun configure(listeningClock: ListeningClock, period: ReportPeriod) {
        this.data = listeningClock

        // Update the largest hour label.
        val maxValue = listeningClock.hours.maxOrNull()
        // If `hours` is empty, `maxValue` is null and `indexOf` returns -1, so `maxOf` clamps the
        // hour to 0. For ties the first match wins: hours [0, 5, 9, 9, …] give hour 2.
        val maxElementIndex = listeningClock.hours.indexOf(maxValue)
        val hour = maxOf(maxElementIndex, 0)
        maxValue?.let {
            binding.tvSubtitle.text = getString(R.string.most_listened_hour_at_period, hour.addAMPMHour(), period.barChartLabel(resources).toLowerCase(Locale.getDefault()), it.getCommaString())
        }
        binding.tvSubtitle.isVisible = maxValue != null

        // Setup load values.
        binding.clockView.setClockValues(listeningClock.hours.map { it.toFloat() })

        binding.tvThisPeriod.text = period.barChartLabel(resources)
        binding.tvLastPeriod.text = getString(R.string.six_month_average)
        // The previous-period label appears only when `previousHours` is both non-null and
        // non-empty.
        binding.tvLastPeriod.isVisible = listeningClock.previousHours?.isNotEmpty() ?: false

        // Setup click listeners.
        binding.tvThisPeriod.setOnClickListener {
            // The view requires exactly 24 values, so `hours` must have that length or this tap
            // throws.
            binding.clockView.setClockValues(listeningClock.hours.map { it.toFloat() })
            binding.tvThisPeriod.toggleLegendTexts(listOf(binding.tvLastPeriod, binding.tvThisPeriod))
        }

        binding.tvLastPeriod.setOnClickListener {
            // `previousHours` goes to the view unchanged, so it too must hold exactly 24 entries.
            listeningClock.previousHours?.let { hours ->
                binding.clockView.setClockValues(hours)
            }
            binding.tvLastPeriod.toggleLegendTexts(listOf(binding.tvLastPeriod, binding.tvThisPeriod))
        }
    }
}
