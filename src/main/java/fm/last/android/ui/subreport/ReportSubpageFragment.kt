/*
 * Shows one report subpage: it reads ReportSubpageData from its arguments, asks the view model to
 * load the chart, and puts each item list the view model publishes into the adapter, while the
 * progress bar follows the loading flag. Taps in the rows come back here. A segment change reloads
 * the chart, and top-ten or see-more taps open a URL in whatever app handles it, with a consent
 * parameter added. The fragment should be built with newInstance so that the "data" argument is
 * present.
 */
package fm.last.android.ui.subreport

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ProgressBar

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import fm.last.android.R
import fm.last.android.ui.subreport.models.ReportSubpageSegment
import fm.last.android.ui.subreport.models.SubpageListItem
import fm.last.android.utils.extensions.appendNonoptConsentParam

import org.koin.androidx.viewmodel.ext.android.viewModel

class ReportSubpageFragment : Fragment(R.layout.fragment_report_subpage) {
    private val viewModel: ReportSubpageViewModel by viewModel()

    private val adapter: ReportSubpageAdapter by lazy {
        ReportSubpageAdapter(
            ::changeToSegment,
            ::openUrl,
            ::onSeeMoreClicked
        )
    }

    /**
     * This is read lazily on first use and throws if the arguments are missing or "data" holds
     * another type.
     */
    private val data: ReportSubpageData by lazy {
        arguments!!.getParcelable<Parcelable>("data") as ReportSubpageData
    }

    private val segment: ReportSubpageSegment by lazy {
        data.segment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
        setupBindings()
    }

    private fun setupBindings() {
        // This runs on every view creation, so coming back to a recreated view loads the chart
        // again.
        viewModel.loadChart(data.segment, data.data, data.period)
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.items = it
            // The whole list is swapped at once, so every row is redrawn.
            adapter.notifyDataSetChanged()
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).isVisible = it
        }
    }

    private fun changeToSegment(newSegment: ReportSubpageSegment) {
        // The first item is taken to be the header, which holds the segment on screen; picking
        // that same segment returns early and skips a reload.
        if (newSegment == (adapter.items.first() as SubpageListItem.Header).segment) return
        viewModel.loadChart(newSegment, data.data, data.period)
    }

    private fun onSeeMoreClicked() {
        // The segment shown now, which the pie chart may have changed since launch.
        val url = viewModel.showMoreUrl((adapter.items.first() as SubpageListItem.Header).segment, data.period)
        openUrl(url)
    }

    /**
     * ACTION_VIEW lets the system choose which app opens the link.
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url).appendNonoptConsentParam()
        requireContext().startActivity(intent)
    }

    companion object {
        /**
         * The key "data" must match the one read by the data property.
         */
        fun newInstance(data: ReportSubpageData) = ReportSubpageFragment().apply {
            arguments = bundleOf("data" to data)
        }
    }
}
