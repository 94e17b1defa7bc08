/*
 * Shows a listening report for one period by filling a fixed layout of child fragments. The period
 * comes from a view model shared with the host activity: an invalid period swaps in a
 * blocked-report fragment, and a valid one is passed to this fragment's own view model. That
 * model's report data, paired with the user, is turned into a list of sections. setupSections then
 * hides every child of the content layout, re-shows and configures only the views each section
 * needs, and rebinds the share button. Separate observers drive the progress bar and the error
 * layout, and a tap gesture on the content clears the bar chart's highlight.
 */
package fm.last.android.ui.reports

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.mikephil.charting.charts.CombinedChart
import fm.last.android.LastFMApplication
import fm.last.android.R
import fm.last.android.databinding.FragmentReportsBinding
import fm.last.android.ui.reports.blocked.BlockedReportFragment
import fm.last.android.ui.reports.discoveries.DiscoveriesFragment
import fm.last.android.ui.reports.habits.ReportClockFragment
import fm.last.android.ui.reports.howyouscrobbled.HowYouScrobbledFragment
import fm.last.android.ui.reports.howyouscrobbled.HowYouScrobbledGraphFragment
import fm.last.android.ui.reports.listeningweek.ListeningWeekFragment
import fm.last.android.ui.reports.listeningweek.MostActiveDaysFragment
import fm.last.android.ui.reports.mainstream.MainstreamMeterFragment
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.reports.models.ReportPeriodData
import fm.last.android.ui.reports.models.ReportSection
import fm.last.android.ui.reports.models.ReportSection.Discoveries
import fm.last.android.ui.reports.models.ReportSection.Habits
import fm.last.android.ui.reports.models.ReportSection.HowScrobbled
import fm.last.android.ui.reports.models.ReportSection.ListeningWeek
import fm.last.android.ui.reports.models.ReportSection.Mainstream
import fm.last.android.ui.reports.models.ReportSection.OnRepeat
import fm.last.android.ui.reports.models.ReportSection.Scrobbles
import fm.last.android.ui.reports.models.ReportSection.TopTags
import fm.last.android.ui.reports.models.sectionsForPeriod
import fm.last.android.ui.reports.onrepeat.CornerRadiusType
import fm.last.android.ui.reports.onrepeat.ReportBannerImageFragment
import fm.last.android.ui.reports.scrobblestats.GlobalScrobblesFragment
import fm.last.android.ui.reports.scrobblestats.ReportBarData
import fm.last.android.ui.reports.scrobblestats.ReportBarFragment
import fm.last.android.ui.reports.scrobblestats.ReportPieChartFragment
import fm.last.android.ui.reports.scrobblestats.trends.TrendsFragment
import fm.last.android.ui.reports.toptags.TopTagsFragment
import fm.last.android.ui.reports.utils.ShareContent
import fm.last.android.ui.reports.utils.ShareUtils
import fm.last.android.ui.utils.CombinedLiveData
import fm.last.android.utils.OTHandler
import fm.last.android.utils.OnTapUpGestureDetector
import fm.last.android.utils.extensions.args
import fm.last.android.utils.extensions.getChildFragment
import fm.last.android.utils.extensions.toLongFormat
import fm.last.android.utils.extensions.toImageUrl
import fm.last.android.utils.extensions.toReportImageUrl
import fm.last.android.utils.extensions.getCommaString
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date
import java.util.Locale

/**
 * Owns no report logic of its own; every visible value is passed into a child fragment found by
 * container id.
 */
class ReportsFragment : Fragment(R.layout.fragment_reports) {

    /**
     * Obtained through Koin's sharedViewModel, so the instance belongs to the host activity and
     * the selected period is shared with other fragments under it.
     */
    private val tabViewModel by sharedViewModel<ReportsTabViewModel>()
    /**
     * Scoped to this fragment; it loads the report for the period handed to setPeriod and exposes
     * reportData, user, loading and error.
     */
    private val viewModel by viewModel<ReportsViewModel>()
    private val binding by viewBinding(FragmentReportsBinding::bind)
    /**
     * Read from the arguments bundle that newInstance fills; setupViews copies it into viewModel.
     */
    private val mode by args<ReportsViewModel.Mode>()
    private val otHandler by inject<OTHandler>()
    /**
     * Lazy because requireContext() only works once the fragment is attached; the detector is
     * first built on the first touch of the content layout.
     */
    private val detector by lazy {
        // A tap on the content clears the bar chart highlight
        GestureDetectorCompat(requireContext(), OnTapUpGestureDetector {
            // Null when no ReportBarFragment is in that container, and then the tap does nothing.
            getChildFragment<ReportBarFragment>(R.id.fragmentBarChart)?.let { fragment ->
                fragment.hideHighlightView()
                // Clears both the fragment's own highlight overlay and MPAndroidChart's internal
                // highlight; passing null to highlightValue removes any selected value.
                fragment.requireView().findViewById<CombinedChart>(R.id.barChart)?.highlightValue(null)
            }
            false
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupBindings()
        // Every event reaches the detector first, then the view's normal handling. The listener
        // returns what onTouchEvent returns, so the detector never claims the event by itself.
        requireView().findViewById<LinearLayout>(R.id.contentLayout).setOnTouchListener { view, event ->
            detector.onTouchEvent(event)
            view.performClick()
            view.onTouchEvent(event)
        }
    }

    private fun setupViews() {
        // Set before setupBindings registers its observers, so the period observer's call to
        // setPeriod runs on a model whose mode is already set.
        viewModel.mode = mode
    }

    private fun setupBindings() {
        // LiveData delivers its current value as soon as the view lifecycle is started, so an
        // already selected period is applied right away.
        tabViewModel.selectedPeriod.observe(viewLifecycleOwner) {
            // Invalid period: the blocked-report container replaces the report, and both the error
            // layout and the scroll view are hidden.
            if (!it.isValid) {
                requireView().findViewById<FragmentContainerView>(R.id.blockedReportsFragment)?.isVisible = true
                requireView().findViewById<View>(R.id.errorLayout).isVisible = false
                requireView().findViewById<NestedScrollView>(R.id.scrollView)?.isVisible = false
                        // replace, rather than add, keeps a single BlockedReportFragment in the
                        // container however often an invalid period is emitted.
                        childFragmentManager
                    .beginTransaction()
                    .replace(R.id.blockedReportsFragment, BlockedReportFragment.newInstance(), "BlockedReportFragment")
                    .commit()
            } else {
                // Valid period: the blocked view is hidden but the error layout is left alone
                // here; its visibility is owned by the error observer below.
                requireView().findViewById<FragmentContainerView>(R.id.blockedReportsFragment)?.isVisible = false
                requireView().findViewById<NestedScrollView>(R.id.scrollView)?.isVisible = true
                viewModel.setPeriod(it)
            }
        }

        // Pairs the latest report data with the latest user, because which sections appear depends
        // on both values.
        CombinedLiveData(viewModel.reportData, viewModel.user) { data, user ->
            Pair(data, user)
        }.observe(viewLifecycleOwner) {
            val reportData = it.first
            val user = it.second
            // With null report data nothing is rebuilt, so whatever sections were last shown stay
            // on screen.
            if (reportData != null) {
                // sectionsForPeriod picks the sections that apply to this period and user; only
                // the sections in this list are shown.
                val sections = reportData.data.sectionsForPeriod(reportData.period, user)
                setupSections(sections, reportData)
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).isVisible = it
        }
        // A non-null error shows the error layout and hides the scroll view; null does the
        // reverse.
        viewModel.error.observe(viewLifecycleOwner) {
            requireView().findViewById<View>(R.id.errorLayout).isVisible = it != null
            requireView().findViewById<NestedScrollView>(R.id.scrollView).isVisible = it == null
            it?.let { error ->
                requireView().findViewById<View>(R.id.errorLayout).findViewById<TextView>(R.id.errorTitle).setText(
                    error.errorTitle)
                requireView().findViewById<View>(R.id.errorLayout).findViewById<TextView>(R.id.errorMessage).setText(
                    error.errorMessage)
            }
        }
    }

    /**
     * Views are shown or hidden but never moved, so on-screen order comes from the layout, not
     * from the order of the list.
     */
    private fun setupSections(sections: List<ReportSection>, data: ReportPeriodData) {
        // Hiding every child first means a section from an earlier period that is absent now stays
        // hidden; each setup method re-shows only its own views.
        requireView().findViewById<LinearLayout>(R.id.contentLayout).children.forEach {
            it.isVisible = false
        }
        sections.forEach {
            when (it) {
                is Scrobbles -> setupScrobblesSection(it, data.period)
                is HowScrobbled -> setupTopScrobbledSection(it, data)
                is TopTags -> setupTopTagsSection(it, data.period)
                is Habits -> setupHabitsSection(it, data)
                is OnRepeat -> setupOnRepeatSection(it, data)
                is Mainstream -> setupMainstreamSection(it, data.period)
                is ListeningWeek -> setupListeningWeek(it, data.period)
                is Discoveries -> setupDiscoveries(it, data)
            }
        }
        // Sharing is rebound on every rebuild, even when the section list is empty, so the share
        // button always carries the current period's label.
        setupReportSharing(data.period.label(resources))
    }

    private fun setupScrobblesSection(section: Scrobbles, period: ReportPeriod) {
        requireView().findViewById<FragmentContainerView>(R.id.fragmentBarChart).isVisible = true
        requireView().findViewById<FragmentContainerView>(R.id.fragmentTrends).isVisible = true
        // The plural resource is passed for the chart's count labels; the same stats object also
        // feeds the trends fragment below.
        getChildFragment<ReportBarFragment>(R.id.fragmentBarChart)?.configure(
            ReportBarData(
                section.scrobbleStats,
                period,
                R.plurals.count_scrobbles,
                section.showAverageData
            )
        )
        getChildFragment<TrendsFragment>(R.id.fragmentTrends)?.configure(section.scrobbleStats, period)

        // A null or non-positive percentile hides the global comparison card. For example, 0 hides
        // it, while 37 shows it and formats scrobbled_more_than with 37 and the lowercased versus
        // label.
        val globalPercentile = section.scrobbleStats.totalScrobblesPercentile
        requireView().findViewById<FragmentContainerView>(R.id.fragmentGlobalScrobbles).isVisible = globalPercentile?.let { it > 0 } ?: false
        if (globalPercentile != null && globalPercentile > 0) {
            getChildFragment<GlobalScrobblesFragment>(R.id.fragmentGlobalScrobbles)?.configure(
                globalPercentile,
                getString(R.string.scrobbled_more_than, globalPercentile, period.versusLabel(resources).lowercase(Locale.getDefault()))
            )
        }
    }

    private fun setupHabitsSection(section: Habits, periodData: ReportPeriodData) {
        requireView().findViewById<FragmentContainerView>(R.id.fragmentClock).isVisible = true
        getChildFragment<ReportClockFragment>(R.id.fragmentClock)?.configure(section.listeningClock, periodData.period)
    }

    /**
     * The section title is always shown, while each of the three banners appears only when its
     * item is non-null. The banners use Top, None and Bottom corners, with dividers on the first
     * two.
     */
    private fun setupOnRepeatSection(section: OnRepeat, periodData: ReportPeriodData) {
        requireView().findViewById<TextView>(R.id.tvOnRepeatTitle).isVisible = true
        requireView().findViewById<FragmentContainerView>(R.id.fragmentFavArtist).isVisible = section.mostListens.mostListenedArtist != null
        requireView().findViewById<FragmentContainerView>(R.id.fragmentFavAlbum).isVisible = section.mostListens.mostListenedAlbum != null
        requireView().findViewById<FragmentContainerView>(R.id.fragmentFavSong).isVisible = section.mostListens.mostListenedTrack != null

        // Inside each if, the item is smart-cast to non-null, so its fields are read without safe
        // calls.
        if (section.mostListens.mostListenedArtist != null) {
            getChildFragment<ReportBannerImageFragment>(R.id.fragmentFavArtist)?.configure(
                ReportBannerImageFragment.Data(
                    title = section.mostListens.mostListenedArtist.artist.name,
                    subTitle = resources.getQuantityString(
                        R.plurals.count_scrobbles_in_one_day,
                        section.mostListens.mostListenedArtist.scrobbles,
                        section.mostListens.mostListenedArtist.scrobbles.getCommaString()
                    ),
                    placeholder = R.drawable.mic_placeholder,
                    image = section.mostListens.mostListenedArtist.artist.image?.id?.toImageUrl(),
                    icon = R.drawable.ic_mic,
                    position = null,
                    date = Date(1000L * section.mostListens.mostListenedArtist.date).toLongFormat().orEmpty(),
                    url = section.mostListens.mostListenedArtist.artist.url
                ),
                showDivider = true,
                cornerRadiusType = CornerRadiusType.Top
            )
        }

        if (section.mostListens.mostListenedAlbum != null) {
            getChildFragment<ReportBannerImageFragment>(R.id.fragmentFavAlbum)?.configure(
                ReportBannerImageFragment.Data(
                    title = section.mostListens.mostListenedAlbum.album.name,
                    subTitle = resources.getQuantityString(
                        R.plurals.count_scrobbles_in_one_day,
                        section.mostListens.mostListenedAlbum.scrobbles,
                        section.mostListens.mostListenedAlbum.scrobbles.getCommaString()
                    ),
                    placeholder = R.drawable.album_placeholder,
                    image = section.mostListens.mostListenedAlbum.album.image?.id?.toImageUrl(),
                    icon = R.drawable.ic_album_black,
                    position = null,
                    date = Date(1000L * section.mostListens.mostListenedAlbum.date).toLongFormat().orEmpty(),
                    url = section.mostListens.mostListenedAlbum.album.url
                ),
                showDivider = true,
                cornerRadiusType = CornerRadiusType.None
            )
        }

        // A track has no image of its own here, so the banner uses its primary album's image when
        // one exists.
        if (section.mostListens.mostListenedTrack != null) {
            getChildFragment<ReportBannerImageFragment>(R.id.fragmentFavSong)?.configure(
                ReportBannerImageFragment.Data(
                    title = section.mostListens.mostListenedTrack.track.name,
                    subTitle = resources.getQuantityString(
                        R.plurals.count_scrobbles_in_one_day,
                        section.mostListens.mostListenedTrack.scrobbles,
                        section.mostListens.mostListenedTrack.scrobbles.getCommaString()
                    ),
                    placeholder = R.drawable.music_note_placeholder,
                    image = section.mostListens.mostListenedTrack.track.primaryAlbum?.image?.id?.toImageUrl(),
                    icon = R.drawable.ic_music_note,
                    position = null,
                    date = Date(1000L * section.mostListens.mostListenedTrack.date).toLongFormat().orEmpty(),
                    url = section.mostListens.mostListenedTrack.track.url
                ),
                showDivider = false,
                cornerRadiusType = CornerRadiusType.Bottom
            )
        }
    }

    private fun setupMainstreamSection(section: Mainstream, period: ReportPeriod) {
        requireView().findViewById<FragmentContainerView>(R.id.fragmentMainstreamMeter).isVisible = true
        getChildFragment<MainstreamMeterFragment>(R.id.fragmentMainstreamMeter)?.configure(section.mainstreamMeter, period)
    }

    /**
     * The three top-item cards follow their items' nullability. The section header shows when at
     * least one of them exists, and the graph and pie chart are always shown.
     */
    private fun setupTopScrobbledSection(section: HowScrobbled, periodData: ReportPeriodData) {
        val periodLabel = periodData.period.label(resources)
        requireView().findViewById<FragmentContainerView>(R.id.fragmentScrobbledTopArtist).isVisible = section.catalogueItems.topArtist != null
        requireView().findViewById<FragmentContainerView>(R.id.fragmentScrobbledTopAlbum).isVisible = section.catalogueItems.topAlbum != null
        requireView().findViewById<FragmentContainerView>(R.id.fragmentScrobbledTopTrack).isVisible = section.catalogueItems.topTrack != null
        requireView().findViewById<FragmentContainerView>(R.id.fragmentHowYouScrobbledChart).isVisible = true
        requireView().findViewById<TextView>(R.id.tvHowYouScrobbledTitle).isVisible = section.catalogueItems.run { (topArtist != null) || (topAlbum != null) || (topTrack != null) }

        section.catalogueItems.topArtist?.let { topArtist ->
            getChildFragment<HowYouScrobbledFragment>(R.id.fragmentScrobbledTopArtist)?.configure(
                HowYouScrobbledFragment.ScrobbledData(
                    primaryText = topArtist.name,
                    image = topArtist.image?.id?.toReportImageUrl(),
                    placeholder = R.drawable.ic_mic_black,
                    scrobbles = topArtist.scrobbles ?: 0,
                    topType = TopType.Artist,
                    periodLabel = periodLabel,
                    url = topArtist.url,
                    percentile = topArtist.percentile
                )
            )
        }
        section.catalogueItems.topAlbum?.let { topAlbum ->
            getChildFragment<HowYouScrobbledFragment>(R.id.fragmentScrobbledTopAlbum)?.configure(
                HowYouScrobbledFragment.ScrobbledData(
                    primaryText = topAlbum.name,
                    ownerName = topAlbum.artist?.name,
                    image = topAlbum.image?.id?.toReportImageUrl(),
                    placeholder = R.drawable.ic_album_black,
                    scrobbles = topAlbum.scrobbles ?: 0,
                    ownerImage = topAlbum.artist?.image?.id?.toReportImageUrl(),
                    topType = TopType.Album,
                    periodLabel = periodLabel,
                    url = topAlbum.url,
                    ownerUrl = topAlbum.artist?.url,
                    percentile = topAlbum.percentile
                )
            )
        }
        // The track image prefers the album image and falls back to the artist image when the
        // album or its image is missing.
        section.catalogueItems.topTrack?.let { topTrack ->
            getChildFragment<HowYouScrobbledFragment>(R.id.fragmentScrobbledTopTrack)?.configure(
                HowYouScrobbledFragment.ScrobbledData(
                    primaryText = topTrack.name,
                    ownerName = topTrack.artist?.name,
                    image = topTrack.album?.image?.id?.toReportImageUrl() ?: topTrack.artist?.image?.id?.toReportImageUrl(),
                    placeholder = R.drawable.ic_music_note_black,
                    scrobbles = topTrack.scrobbles ?: 0,
                    ownerImage = topTrack.artist?.image?.id?.toReportImageUrl(),
                    topType = TopType.Track,
                    periodLabel = periodLabel,
                    url = topTrack.url,
                    ownerUrl = topTrack.artist?.url,
                    percentile = topTrack.percentile
                )
            )
        }
        requireView().findViewById<FragmentContainerView>(R.id.fragmentMostPopular).isVisible = true
        // The pie chart receives the whole period data, not just this section.
        getChildFragment<ReportPieChartFragment>(R.id.fragmentMostPopular)?.configure(periodData.data, periodData.period)
        getChildFragment<HowYouScrobbledGraphFragment>(R.id.fragmentHowYouScrobbledChart)?.configure(
            catalogueItems = section.catalogueItems,
            topItemCharts = section.topItemCharts,
            uniqueItemStats = section.uniqueItemStats,
            period = periodData.period,
            userPremium = section.isUserPremium
        )
    }

    /**
     * The title and container are shown before the child is configured, so both stay visible even
     * when no DiscoveriesFragment is found.
     */
    private fun setupDiscoveries(section: Discoveries, periodData: ReportPeriodData) {
        requireView().findViewById<TextView>(R.id.tvDiscoveriesTitle).isVisible = true
        requireView().findViewById<FragmentContainerView>(R.id.fragmentDiscoveries).isVisible = true
        getChildFragment<DiscoveriesFragment>(R.id.fragmentDiscoveries)?.configure(section.discoveries, periodData.period, section.maxDiscoveries)
    }

    /**
     * Unlike the other setups, this returns early when the child fragment is missing, so the
     * container stays hidden.
     */
    private fun setupTopTagsSection(section: TopTags, period: ReportPeriod) {
        val fragment = getChildFragment<TopTagsFragment>(R.id.fragmentTopTags) ?: return
        requireView().findViewById<FragmentContainerView>(R.id.fragmentTopTags).isVisible = true
        fragment.configure(section.topTags)
    }

    private fun setupReportSharing(periodLabel: String) {
        requireView().findViewById<View>(R.id.btnShare).isVisible = true
        // Read each time the report is rebuilt, so the share text uses the session name at that
        // moment.
        val username = LastFMApplication.getInstance().session.name

        val shareString = getString(R.string.report_generic_url, periodLabel, username)
        val shareStringOfficialTwitter = getString(R.string.report_twitter_url, periodLabel, username)
        // Unlike the other two strings, the Facebook string takes the username first and the
        // period label second.
        val shareStringOfficialFacebook = getString(R.string.report_facebook_url, username, periodLabel)

        // Setting the listener again on each rebuild replaces the old one, so the latest strings
        // are the ones shared.
        requireView().findViewById<View>(R.id.btnShare).setOnClickListener {
            ShareUtils.share(
                requireContext(),
                ShareContent(
                    genericData = shareString,
                    twitterData = shareStringOfficialTwitter,
                    facebookData = shareStringOfficialFacebook
                ),
                null
            )
        }
    }

    /**
     * An empty activity list hides the listening week chart, its title and the most active days
     * card.
     */
    private fun setupListeningWeek(section: ListeningWeek, period: ReportPeriod) {
        val showActivity = section.listeningWeek.activity.isNotEmpty()

        requireView().findViewById<FragmentContainerView>(R.id.fragmentListeningWeek).isVisible = showActivity
        requireView().findViewById<TextView>(R.id.tvListeningWeekTitle).isVisible = showActivity
        if (showActivity) {
            getChildFragment<ListeningWeekFragment>(R.id.fragmentListeningWeek)?.configure(section.listeningWeek, period)
        }

        val biggestDay = section.biggestDay
        // The most active days card needs both a non-empty activity list and a biggest day.
        val displayMostActiveDays = showActivity && biggestDay != null

        requireView().findViewById<FragmentContainerView>(R.id.fragmentMostActiveDays).isVisible = displayMostActiveDays
        // biggestDay is checked again so the compiler smart-casts it to non-null for configure.
        if (displayMostActiveDays && biggestDay != null) {
            getChildFragment<MostActiveDaysFragment>(R.id.fragmentMostActiveDays)?.configure(section.listeningWeek, biggestDay)
        }
    }

    companion object {
        /**
         * Stores the mode under "mode". bundleOf throws IllegalArgumentException for value types a
         * Bundle cannot hold, so Mode must be one it supports.
         */
        fun newInstance(mode: ReportsViewModel.Mode) =
            ReportsFragment().apply {
                arguments = bundleOf("mode" to mode)
            }
    }
}
