/*
 * Shows the scrobble report for one period, using a mode taken from the fragment arguments and the
 * period chosen in a tab view model shared with other screens. Changes to the selected period are
 * passed to this fragment's own view model, and its report data, paired with the user, is drawn
 * into three child sections and a share button. Loading and error observers drive the progress
 * bar, the pull-to-refresh spinner and a switch between the report and an error layout. setupViews
 * gives the view model its mode before setupBindings starts sending periods, so the mode is
 * already set when the first period arrives.
 */
package fm.last.android.ui.reports.partialreport

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import fm.last.android.LastFMApplication
import fm.last.android.R
import fm.last.android.scrobbler.scrobble.models.CatalogueItems
import fm.last.android.scrobbler.scrobble.models.ScrobbleStats
import fm.last.android.scrobbler.scrobble.models.TopItemCharts
import fm.last.android.ui.reports.ReportsTabViewModel
import fm.last.android.ui.reports.ReportsViewModel
import fm.last.android.ui.reports.models.ReportPeriodData
import fm.last.android.ui.reports.models.ReportSection
import fm.last.android.ui.reports.models.sectionsForPeriod
import fm.last.android.ui.reports.scrobblestats.ReportBarData
import fm.last.android.ui.reports.scrobblestats.ReportBarFragment
import fm.last.android.ui.reports.utils.ListenActivityBarData
import fm.last.android.ui.reports.utils.ShareContent
import fm.last.android.ui.reports.utils.ShareUtils
import fm.last.android.ui.utils.CombinedLiveData
import fm.last.android.utils.extensions.getChildFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class PartialReportFragment : Fragment(R.layout.fragment_partial_report) {

    /**
     * Resolved with the "no_cache" qualifier and scoped to this fragment, while tabViewModel is
     * shared through sharedViewModel, so all report tabs read one selected period.
     */
    private val viewModel: ReportsViewModel by viewModel(named("no_cache"))
    private val tabViewModel: ReportsTabViewModel by sharedViewModel()
    /**
     * Read again from the arguments on each access, and throws IllegalStateException if the
     * arguments or their "mode" entry are missing; newInstance stores that entry.
     */
    private val mode: ReportsViewModel.Mode get() = checkNotNull(arguments?.getParcelable("mode"))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupBindings()
    }

    private fun setupViews() {
        viewModel.mode = mode
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshFragment)
            .setOnRefreshListener {
                // A pull re-requests the period already selected with force = true; if no period
                // has been selected yet, no request is made.
                tabViewModel.selectedPeriod.value?.let { period ->
                    viewModel.setPeriod(period, force = true)
                }
            }
    }

    private fun setupBindings() {
        // Only valid periods are forwarded, and because LiveData delivers its latest value to a
        // new observer, a recreated view reloads the current period straight away.
        tabViewModel.selectedPeriod.observe(viewLifecycleOwner) { period ->
            if (period.isValid) viewModel.setPeriod(period)
        }

        // Sections are drawn from the latest report data together with the latest user, and
        // nothing is drawn while the report data is null.
        CombinedLiveData(viewModel.reportData, viewModel.user) { data, user ->
            Pair(data, user)
        }.observe(viewLifecycleOwner) { (data, user) ->
            data?.let {
                setupSections(
                    data.data.sectionsForPeriod(data.period, user),
                    data = data
                )
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            requireView().findViewById<ProgressBar>(R.id.progressBar).isVisible = isLoading
            // The spinner is only cleared here, when loading ends; the pull gesture itself shows
            // it.
            if (!isLoading) requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshFragment).isRefreshing = false
        }

        // A null error shows the report and hides the error layout, and a non-null error does the
        // reverse and fills in its title and message.
        viewModel.error.observe(viewLifecycleOwner) { reportError ->
            requireView().findViewById<View>(R.id.errorLayout).isVisible = reportError != null
            requireView().findViewById<NestedScrollView>(R.id.scrollView).isVisible = reportError == null
            reportError?.let { error ->
                requireView().findViewById<View>(R.id.errorLayout).findViewById<TextView>(R.id.errorTitle).setText(
                    error.errorTitle)
                requireView().findViewById<View>(R.id.errorLayout).findViewById<TextView>(R.id.errorMessage).setText(
                    error.errorMessage)
            }
        }
    }

    /**
     * Each setup call reads the period data directly, and sharing is set up with the period label
     * localized through resources.
     */
    private fun setupSections(sections: List<ReportSection>, data: ReportPeriodData) {
        setupScrobblesSection(data)
        setupAverageScrobbles(data)
        setupHowYoureScrobbling(data)
        setupReportSharing(data.period.label(resources))
    }

    private fun setupScrobblesSection(data: ReportPeriodData) {
        // Each section is hidden first and shown only when this period's data is present.
        requireView().findViewById<View>(R.id.fragmentReportBar).visibility = View.GONE
        val scrobbleStats: ScrobbleStats = data.data.scrobbleStats ?: return
        requireView().findViewById<View>(R.id.fragmentReportBar).visibility = View.VISIBLE
        // The child fragment is looked up in the container; if it is not found, configure is
        // skipped and the empty container stays visible.
        getChildFragment<ReportBarFragment>(R.id.fragmentReportBar)?.configure(
            data = ReportBarData(
               barData = ListenActivityBarData(previousListenActivity = null, averageListeningActivity = emptyList(), listenActivity = scrobbleStats.listenActivity),
               period = data.period,
               total = scrobbleStats.totalScrobbles,
               previousTotal = scrobbleStats.previousTotalScrobbles,
               previousBestTotal = scrobbleStats.previousBestTotalScrobbles,
               titleRes = R.plurals.count_scrobbles,
               showAverageData = false
            )
        )
    }

    private fun setupAverageScrobbles(periodData: ReportPeriodData) {
        requireView().findViewById<View>(R.id.fragmentAverageScrobbles).visibility = View.GONE
        val scrobbleStats: ScrobbleStats = periodData.data.scrobbleStats ?: return
        requireView().findViewById<View>(R.id.fragmentAverageScrobbles).visibility = View.VISIBLE
        // Configured with the same scrobble stats as the bar section, so both sections are shown
        // or hidden together.
        getChildFragment<AverageScrobblesFragment>(R.id.fragmentAverageScrobbles)?.configure(
            scrobbleStats,
            periodData.period
        )
    }

    private fun setupHowYoureScrobbling(periodData: ReportPeriodData) {
        requireView().findViewById<TextView>(R.id.tvDiscoveriesTitle).visibility = View.GONE
        requireView().findViewById<View>(R.id.fragmentHowYoureScrobbling).visibility = View.GONE
        val catalogueItems: CatalogueItems = periodData.data.catalogueItems ?: return
        // Both catalogue items and top charts are required; if either is null, the title and the
        // section both stay hidden.
        val topItemCharts: TopItemCharts = periodData.data.topItemCharts ?: return

        requireView().findViewById<TextView>(R.id.tvDiscoveriesTitle).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.fragmentHowYoureScrobbling).visibility = View.VISIBLE
        getChildFragment<HowYoureScrobblingFragment>(R.id.fragmentHowYoureScrobbling)?.configure(
            catalogueItems = catalogueItems,
            topItemCharts = topItemCharts,
            period = periodData.period,
            numColumns = 3
        )
    }

    private fun setupReportSharing(periodLabel: String) {
        requireView().findViewById<View>(R.id.btnShare).visibility = View.VISIBLE
        // The user name is read when the report is drawn, so all three share strings are built
        // then rather than when the button is clicked.
        val userName = LastFMApplication.getInstance().session.name

        val genericData = getString(R.string.report_generic_url, periodLabel, userName)
        val twitterData = getString(R.string.report_twitter_url, periodLabel, userName)
        // This resource takes the user name before the period label, unlike the generic and
        // Twitter strings.
        val facebookData = getString(R.string.report_facebook_url, userName, periodLabel)

        requireView().findViewById<View>(R.id.btnShare).setOnClickListener {
            ShareUtils.share(
                requireContext(),
                shareContent = ShareContent(
                    genericData = genericData,
                    twitterData = twitterData,
                    facebookData = facebookData,
                ),
                view = null,
            )
        }
    }

    companion object {
        /**
         * Stores the mode under the "mode" key that the mode getter reads back with getParcelable.
         */
        fun newInstance(mode: ReportsViewModel.Mode) =
            PartialReportFragment().apply {
                arguments = bundleOf(
                    "mode" to mode
                )
            }
    }
}
