/*
 * Shows one discovery page. It reads a DiscoverItemData and a DiscoverConfig from its arguments,
 * then fills the title, the previous-period line and the percentage change according to which
 * config variant it holds. After that it sets a trend arrow and fills a list of top items through
 * a diffing adapter. The change comes from ReportsUtils.percentFrom applied to the current and
 * comparison percentages, with null treated as 0, and its sign picks the colour and the arrow.
 * Build instances with newInstance so both argument keys are present.
 */
package fm.last.android.ui.reports.discoveries

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import fm.last.android.R
import fm.last.android.ui.foundation.BaseAdapter
import fm.last.android.ui.reports.utils.ReportsUtils
import fm.last.android.utils.extensions.calculateDiff
import fm.last.android.utils.extensions.commaString
import fm.last.android.utils.extensions.leftDrawable
import kotlin.math.absoluteValue

class DiscoverFragment : Fragment(R.layout.fragment_discover_page) {

    /**
     * This is read again from the arguments on every access. The !! throws if the fragment was
     * created without the "mode" key.
     */
    private val discoverItemData: DiscoverItemData
        get() = arguments?.getParcelable<DiscoverItemData>("mode")!!

    private val config: DiscoverConfig
        get() = arguments?.getParcelable<DiscoverConfig>("config")!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding config to a local lets each when branch smart-cast it to Default or Partial and
        // read that variant's fields.
        when (val config = config) {
            is DiscoverConfig.Default -> {
                requireView().findViewById<TextView>(R.id.tvDiscoveryTitle)?.run {
                    text = getString(
                        R.string.discover_percentage_title,
                        discoverItemData.discoverData.percentage,
                        getString(discoverItemData.topType.name).capitalize()
                    )
                }

                requireView().findViewById<TextView>(R.id.tvPreviousScrobbles)?.run {
                    text = getString(
                        R.string.scrobbles_for_previous_period,
                        discoverItemData.discoverData.comparisonPercentage?.commaString,
                        discoverItemData.period.barChartPreviousLabel(this@DiscoverFragment.resources)
                    )
                }

                // Both inputs default to 0 when missing. If percentFrom still returns null, the
                // percent text below becomes empty.
                val percentFrom = ReportsUtils.percentFrom(
                    discoverItemData.discoverData.percentage ?: 0,
                    discoverItemData.discoverData.comparisonPercentage ?: 0
                )

                // Only the magnitude is shown, so -12 becomes "12%". The sign is conveyed by the
                // colour and by the arrow set after the when.
                requireView().findViewById<TextView>(R.id.tvPercent).text = percentFrom?.absoluteValue?.let {
                    "$it%"
                }.orEmpty()

                requireView().findViewById<TextView>(R.id.tvPercent).setTextColor(
                    ReportsUtils.colorFor(
                        requireContext(),
                        0,
                        percentFrom
                    )
                )
            }
            is DiscoverConfig.Partial -> {
                // The total both selects the plural form and fills the placeholder as a
                // comma-grouped number, so totals of 1 and 1200 can pick different forms. A null
                // total counts as 0.
                val pluralString = resources.getQuantityString(
                    config.titleRes,
                    discoverItemData.discoverData.total ?: 0,
                    (discoverItemData.discoverData.total ?: 0).commaString
                )
                requireView().findViewById<TextView>(R.id.tvDiscoveryTitle)?.run {
                    text = pluralString
                }
                requireView().findViewById<TextView>(R.id.tvDiscoveryTitle)?.run {
                    leftDrawable(
                        config.icon, R.dimen.how_scrobbled_top_big_icon_size,
                        ContextCompat.getColor(requireContext(), R.color.white)
                    )
                }
                // The Partial layout has no previous-period sentence, so that line is hidden.
                requireView().findViewById<TextView>(R.id.tvPreviousScrobbles)?.run {
                    visibility = View.GONE
                }

                val percentFrom = ReportsUtils.percentFrom(
                    discoverItemData.discoverData.percentage ?: 0,
                    discoverItemData.discoverData.comparisonPercentage ?: 0
                )

                // Unlike the Default branch, a null change renders as 0 inside the average
                // sentence rather than as empty text.
                requireView().findViewById<TextView>(R.id.tvPercent).text = getString(
                    R.string.percent_period_average,
                    percentFrom?.absoluteValue ?: 0,
                    getString(config.averageRes)
                )

                requireView().findViewById<TextView>(R.id.tvPercent).setTextColor(
                    ReportsUtils.colorFor(requireContext(), 0, percentFrom)
                )
            }
        }
        // The change is recomputed outside the when so that the colour and the arrow apply to both
        // config variants.
        val percentFrom = ReportsUtils.percentFrom(
            discoverItemData.discoverData.percentage ?: 0,
            discoverItemData.discoverData.comparisonPercentage ?: 0
        )

        requireView().findViewById<TextView>(R.id.tvPercent).setTextColor(
            ReportsUtils.colorFor(requireContext(), 0, percentFrom)
        )
        // Only a strictly negative change shows the down arrow. Zero and null both show the up
        // arrow.
        requireView().findViewById<ImageView>(R.id.imgArrow).setImageResource(
            if (percentFrom != null && percentFrom < 0) {
                R.drawable.ic_trending_down
            } else {
                R.drawable.ic_trending_up
            }
        )

        // The adapter is rebuilt on every view creation. Each holder receives its inflated banner
        // row together with the current count of tops.
        adapter = object :
            BaseAdapter<TopItem, DiscoverViewHolder>({ layoutInflater, container ->
                val rootView = layoutInflater.inflate(
                    R.layout.fragment_report_banner, container, false
                )
                DiscoverViewHolder(rootView, discoverItemData.tops.size)
            }) {}

        requireView().findViewById<RecyclerView>(R.id.rvDiscoveryTops).adapter = adapter
        // The tops list is submitted through calculateDiff after the adapter is attached to the
        // RecyclerView.
        adapter.calculateDiff(discoverItemData.tops)
    }

    /**
     * Assigned in onViewCreated, so reading it before the view exists throws an
     * uninitialized-property exception.
     */
    private lateinit var adapter: BaseAdapter<TopItem, DiscoverViewHolder>

    companion object {
        // The Default config applies unless the caller passes one. The keys "mode" and "config"
        // must match the ones read by the properties above.
        fun newInstance(data: DiscoverItemData, config: DiscoverConfig = DiscoverConfig.Default()) = DiscoverFragment().apply {
                arguments = bundleOf("mode" to data, "config" to config)
            }
    }
}
