/*
 * Shows a report sub-page made of a top-item list with its count, a scrobble bar chart, a
 * percentage against all users, a library link and a share action. The fragment reads its
 * RelevantSubPageData from its arguments and passes it to RelevantSubPageViewModel. It then
 * observes the view model's LiveData streams, and each stream fills one part of the layout. The
 * chart and global-percentage sections are child fragments, found by container id and configured
 * directly. Clicks on see-more and on the share menu item go back to the view model, whose
 * emissions then open a browser intent or build the share text.
 */
package fm.last.android.ui.reports.relevantsubpage

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import fm.last.android.R
import fm.last.android.ui.foundation.BaseAdapter
import fm.last.android.ui.reports.discoveries.DiscoverViewHolder
import fm.last.android.ui.reports.discoveries.TopItem
import fm.last.android.ui.reports.scrobblestats.GlobalScrobblesFragment
import fm.last.android.ui.reports.scrobblestats.ReportBarData
import fm.last.android.ui.reports.scrobblestats.ReportBarFragment
import fm.last.android.ui.reports.utils.ShareContent
import fm.last.android.ui.reports.utils.ShareUtils
import fm.last.android.utils.extensions.appendNonoptConsentParam
import fm.last.android.utils.extensions.calculateDiff

import java.util.Locale

import org.koin.androidx.viewmodel.ext.android.viewModel

class RelevantSubPageFragment : Fragment() {
    private val viewModel: RelevantSubPageViewModel by viewModel()

    /**
     * Holds the chart data most recently passed to configure.
     */
    private var data: ReportBarData? = null

    private var adapter: BaseAdapter<TopItem, DiscoverViewHolder>? = null

    companion object {
        /**
         * Use this factory rather than the constructor so that onViewCreated can find the data
         * under ARG_SUB_PAGE_DATA.
         */
        fun newInstance(data: RelevantSubPageData) = RelevantSubPageFragment().apply {
            arguments = bundleOf(ARG_SUB_PAGE_DATA to data)
        }

        private const val ARG_SUB_PAGE_DATA = "sub_page_data"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.relevant_sub_page_fragment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment would not receive the home and share menu selections handled
        // in onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> activity?.onBackPressed()
            // Sharing runs through the view model, which answers on shareSubPageData;
            // shareSubPageInfo is not called here directly.
            R.id.action_share -> viewModel.onSharePressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments are missing, init is skipped and the observers below receive whatever
        // the view model holds without it.
        this.arguments?.getParcelable<RelevantSubPageData>(ARG_SUB_PAGE_DATA)?.let {
            viewModel.init(it)
        }

        // All observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // added again on the next onViewCreated.
        viewModel.topList.observe(
            viewLifecycleOwner,
            Observer { list ->
                loadAdapter(list)
                view.findViewById<TextView?>(R.id.tvTopsNumber)?.let { target ->
                    target.text = getString(
                        R.string.top_count_title,
                        list.size
                    )
                }
            }
        )

        viewModel.title.observe(
            viewLifecycleOwner,
            Observer { toolbarTitle ->
                (activity as AppCompatActivity).supportActionBar?.title = toolbarTitle
            }
        )

        viewModel.openLibraryUrl.observe(
            viewLifecycleOwner,
            Observer { url ->
                url ?: return@Observer
                val intent = Intent(Intent.ACTION_VIEW)
                // The parsed URL is passed through appendNonoptConsentParam before it is opened.
                intent.data = Uri.parse(url).appendNonoptConsentParam()
                startActivity(intent)
            }
        )

        viewModel.graphData.observe(
            viewLifecycleOwner,
            Observer { chartData ->
                configure(chartData)
            }
        )

        viewModel.userAgainstAllData.observe(
            viewLifecycleOwner,
            Observer { allData ->
                loadUserAgainstAllData(allData)
            }
        )

        viewModel.shareSubPageData.observe(
            viewLifecycleOwner,
            Observer { data ->
                shareSubPageInfo(data ?: return@Observer)
            }
        )

        view.findViewById<TextView?>(R.id.tvSeeMore)?.let { target ->
            target.setOnClickListener {
                viewModel.openLibraryUrl()
            }
        }
    }

    /**
     * The chart is a child fragment; if no ReportBarFragment sits in that container, the data is
     * only stored.
     */
    private fun configure(data: ReportBarData) {
        this.data = data
        (childFragmentManager.findFragmentById(R.id.fragmentScrobbleGraph) as? ReportBarFragment)?.let {
            it.configure(data)
        }
    }

    private fun loadUserAgainstAllData(userAgainstAllData: UserAgainstAllData) {
        // The container is hidden when the percentage is zero or negative, so no "more than" line
        // appears for an empty comparison.
        view?.findViewById<FragmentContainerView>(R.id.fragmentGlobalScrobbles)?.let { target ->
            target.visibility = if (userAgainstAllData.percentage > 0) View.VISIBLE else View.GONE
        }
        (childFragmentManager.findFragmentById(R.id.fragmentGlobalScrobbles) as? GlobalScrobblesFragment)?.let {
            // The label is filled with the segment, the percentage and the period's versus-label,
            // lowercased under the default locale.
            it.configure(
                userAgainstAllData.percentage,
                getString(
                    R.string.scrobbled_item_more_than,
                    userAgainstAllData.segment.value,
                    userAgainstAllData.percentage,
                    userAgainstAllData.period.versusLabel(this.resources).lowercase(Locale.getDefault())
                )
            )
        }
    }

    private fun loadAdapter(dataSet: List<TopItem>) {
        // A new adapter is built on every list emission, and each holder receives the list size.
        val adapter = object : BaseAdapter<TopItem, DiscoverViewHolder>(
            { inflater, parent ->
                val view = inflater.inflate(R.layout.fragment_report_banner, parent, false)
                DiscoverViewHolder(view, dataSet.size)
            }
        ) {}

        view?.findViewById<RecyclerView?>(R.id.rvTops)?.let { target ->
            target.adapter = adapter
        }

        this.adapter = adapter
        // The list is handed over only after the adapter is attached to the RecyclerView.
        adapter.calculateDiff(dataSet)
    }

    private fun shareSubPageInfo(shareSubPageData: ShareSubPageData) {
        val shareText = getString(
            R.string.sub_page_generic_share_url,
            shareSubPageData.segment.value,
            shareSubPageData.period.label(resources),
            getTopItems(shareSubPageData.topNames),
            shareSubPageData.userName,
            shareSubPageData.period.periodFrom,
            shareSubPageData.period.periodTo
        )
        // This uses the same template as shareText and differs only in passing true to
        // getTopItems, so owners and ownerless items use twitter names when these are present.
        val twitterShareText = getString(
            R.string.sub_page_generic_share_url,
            shareSubPageData.segment.value,
            shareSubPageData.period.label(resources),
            getTopItems(shareSubPageData.topNames, true),
            shareSubPageData.userName,
            shareSubPageData.period.periodFrom,
            shareSubPageData.period.periodTo
        )
        // The facebook template takes no top items, and its arguments start with the user name.
        val facebookShareText = getString(
            R.string.sub_page_facebook_share_url,
            shareSubPageData.userName,
            shareSubPageData.segment.value,
            shareSubPageData.period.periodFrom,
            shareSubPageData.period.periodTo
        )

        // All three variants go to ShareUtils together.
        ShareUtils.share(requireContext(), ShareContent(shareText, twitterShareText, facebookShareText), null)
    }

    // Joins the items as "a, b and c", optionally preferring twitter handles
    private fun getTopItems(topItems: List<TopItemData>, useTwitterName: Boolean = false): String {
        var items = ""
        topItems.forEachIndexed { index, topItemData ->
            val name: String? = if (useTwitterName && topItemData.owner == null && !topItemData.twitterName.isNullOrBlank()) {
                topItemData.twitterName
            } else {
                topItemData.name
            }

            items += name
            topItemData.owner?.let {
                var owner: String? = it
                if (useTwitterName && !topItemData.twitterName.isNullOrBlank()) {
                    owner = topItemData.twitterName
                }
                items += " by $owner"
            }

            // Example with three items: lastIndex is 2, so index 0 gets ", " and index 1 gets "
            // and ", giving "a, b and c". With two items, index 0 gets " and ". With one item or
            // none, no separator is added, and an empty list returns "".
            if (index < topItems.lastIndex - 1) {
                items += ", "
            }

            if (index == topItems.lastIndex - 1) {
                items += " and "
            }
        }
        return items
    }

}
