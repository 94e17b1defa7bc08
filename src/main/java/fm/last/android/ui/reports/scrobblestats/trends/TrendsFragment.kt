/*
 * Shows the current period's scrobble totals, daily average and listening time beside the previous
 * period's figures, and opens a detail overlay when the card is tapped. configure reads views
 * through requireView, so it can only run once the fragment's view exists. It fills the comparison
 * caption and three info views, choosing each trend arrow from the sign of
 * ReportsUtils.percentFrom. It then binds a click listener that packs the same stats and period
 * strings into an intent for TrendsOverlayActivity.
 */
package fm.last.android.ui.reports.scrobblestats.trends

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import fm.last.android.R
import fm.last.android.scrobbler.scrobble.models.ScrobbleStats
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.reports.overlay.TrendsOverlayActivity
import fm.last.android.ui.reports.utils.ReportsUtils
import fm.last.android.utils.extensions.getCommaString
import fm.last.android.utils.extensions.toHours

import java.util.Locale

class TrendsFragment : Fragment(R.layout.fragment_trends) {
    fun configure(scrobbleStats: ScrobbleStats, period: ReportPeriod) {
        // The previous-period label is lowercased with the default locale before it is inserted
        // into the vs_previous_period format string.
        requireView().findViewById<TextView>(R.id.tvPreviousPeriod).text =
            getString(R.string.vs_previous_period, period.barChartPreviousLabel(resources).lowercase(Locale.getDefault()))

        configureInfoView(
            requireView().findViewById(R.id.totalScrobblesView),
            scrobbleStats.totalScrobbles,
            getString(R.string.total_scrobbles),
            scrobbleStats.previousTotalScrobbles
        )

        configureInfoView(
            requireView().findViewById(R.id.scrobblesPerDayView),
            scrobbleStats.scrobblesPerDay,
            getString(R.string.trending_avg_daily_scrobbles),
            scrobbleStats.previousScrobblesPerDay
        )

        configureListeningTime(
            scrobbleStats.listeningTime,
            getString(R.string.total_listening_time),
            scrobbleStats.previousListeningTime
        )

        // The listener captures this call's scrobbleStats and period, so calling configure again
        // replaces it with one for the new data.
        requireView().findViewById<CardView>(R.id.trendsContainer).setOnClickListener {
            openOverlay(scrobbleStats, period.title, period.label(resources))
        }
    }

    /**
     * previousValue holds the previous period's minutes. It feeds the trend arrow and is shown as
     * is in tvPercent, not as a percentage.
     */
    private fun configureListeningTime(currentValue: Int, label: String, previousValue: Int) {
        val listeningTimeView = requireView().findViewById<View>(R.id.mostListensView)
        val tvTrendingCount = listeningTimeView.findViewById<TextView>(R.id.tvTrendingCount)
        tvTrendingCount.text = currentValue.minutesToHours()
        val percentage = ReportsUtils.percentFrom(currentValue, previousValue)
        // Unlike configureInfoView there is no straight-arrow case, so a percentage of 0 or null
        // falls to the up arrow; only a negative value shows the down arrow.
        val drawable = when {
            percentage != null && percentage < 0 -> R.drawable.ic_trending_down
            else -> R.drawable.ic_trending_up
        }
        tvTrendingCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)

        listeningTimeView.findViewById<TextView>(R.id.tvLabel).text = label
        listeningTimeView.findViewById<TextView>(R.id.tvPercent).text = previousValue.minutesToHours()
    }

    /**
     * previousValue is the previous period's count. tvPercent shows it with comma grouping rather
     * than as a percentage.
     */
    private fun configureInfoView(infoView: View, currentValue: Int, label: String, previousValue: Int) {
        val tvTrendingCount = infoView.findViewById<TextView>(R.id.tvTrendingCount)
        tvTrendingCount.text = currentValue.getCommaString()
        val percentage = ReportsUtils.percentFrom(currentValue, previousValue)
        // Zero is checked first, so an unchanged value shows the straight arrow. A null percentage
        // fails both tests (null == 0 is false) and shows the up arrow.
        val drawable = when {
            percentage == 0 -> R.drawable.ic_trending_straight
            percentage != null && percentage < 0 -> R.drawable.ic_trending_down
            else -> R.drawable.ic_trending_up
        }
        tvTrendingCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)

        infoView.findViewById<TextView>(R.id.tvLabel).text = label
        infoView.findViewById<TextView>(R.id.tvPercent).text = previousValue.getCommaString()
    }

    private fun openOverlay(scrobbleStats: ScrobbleStats, periodTitle: String, periodLabel: String) {
        val intent = Intent(requireContext(), TrendsOverlayActivity::class.java).apply {
            // putExtra only compiles here because ScrobbleStats matches a Parcelable or
            // Serializable overload, which the intent needs to carry it.
            putExtra(TRENDS_DATA, scrobbleStats)
            putExtra(PERIOD_TITLE, periodTitle)
            putExtra(PERIOD_LABEL, periodLabel)
        }

        // Scene-transition options animate the switch into the overlay; requireActivity throws if
        // the fragment is no longer attached.
        val options = ActivityOptions.makeSceneTransitionAnimation(requireActivity())
        startActivity(intent, options.toBundle())
    }

    private fun Int.minutesToHours(): String {
        // The range runs from 0 to 59, so 45 minutes shows the less_than_one string and 90 minutes
        // goes through toHours. Negative values are outside the range and also go through toHours.
        return if (this in 0 until 60) getString(R.string.less_than_one) else this.toHours()
    }

    companion object {
        @JvmStatic
        fun newInstance() = TrendsFragment()
        /**
         * These keys name the extras that openOverlay puts on the intent.
         */
        const val TRENDS_DATA = "trends_data"
        const val PERIOD_TITLE = "period_title"
        const val PERIOD_LABEL = "period_label"
        const val USER_IMAGE_URL = "user_image_url"
    }
}
