/*
 * Shows a charts screen with artist, album and track sections plus an average-scrobbles block, all
 * driven by one selected period. onCreate puts the three list child fragments in place and gives
 * each a delegate that supplies its view model, title, adapter and see-more navigation;
 * onViewCreated then wires refresh, the period picker and the LiveData observers. A picked period
 * goes through the listener into ChartsViewModel, and its period LiveData passes it on to every
 * chart view model and the toolbar title. Pull-to-refresh reloads the main view model and all
 * three chart view models.
 */
package fm.last.android.ui.charts

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import fm.last.android.R
import fm.last.android.databinding.ChartsFragmentBinding
import fm.last.android.ui.charts.models.ChartPeriod
import fm.last.android.ui.charts.periodselector.ChartPeriodSelectorFragment
import fm.last.android.ui.foundation.BaseAdapter
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.reports.partialreport.AverageScrobblesFragment
import fm.last.android.ui.utils.CombinedLiveData
import fm.last.android.utils.extensions.combineWith
import fm.last.android.utils.extensions.getChildFragment
import fm.last.android.utils.extensions.openURL
import fm.last.api.User
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChartsFragment : Fragment(R.layout.charts_fragment) {

    private val viewModel by viewModel<ChartsViewModel>()
    private val artistsViewModel by viewModel<ArtistsViewModel>()
    private val albumsViewModel by viewModel<AlbumsViewModel>()
    private val tracksViewModel by viewModel<TracksViewModel>()

    /**
     * The getter builds a new list on each access, in the order artists, albums, tracks; refresh
     * and the period observer both go through it so all three sections are always handled
     * together.
     */
    private val chartViewModels: List<ChartPeriodViewModel>
        get() = listOf(
            artistsViewModel,
            albumsViewModel,
            tracksViewModel
        )

    /**
     * Cached from viewModel.user; while it is still null, the period selector is opened with
     * isPremium set to false.
     */
    private var user: User? = null
    private val binding by viewBinding(ChartsFragmentBinding::bind)

    /**
     * Kept as one field so the same listener instance is attached each time the selector dialog is
     * shown.
     */
    private val chartListener = object : ChartPeriodSelectorFragment.Listener {
        override fun onPeriodSelected(period: ChartPeriod) {
            viewModel.setPeriod(period)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupBindings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onViewCreated, so the child list fragments and their delegates
        // are in place before the observers in setupBindings call reloadView on them.
        initFragments()
    }

    private fun setupViews() {
        binding.refreshLayout.setOnRefreshListener { refresh() }
        binding.toolbar.ivPeriodButton.setOnClickListener {
            val fragment = ChartPeriodSelectorFragment.newInstance(user?.isPremium() ?: false)
            fragment.listener = chartListener
            fragment.show(childFragmentManager, "period_selector")
        }
        // Also triggers the first load each time the view is created, not just on a user pull.
        refresh()
    }

    private fun setupBindings() {
        // distinctUntilChanged reloads the artists list only when the count changes; a null count
        // is treated as 0 and hides the container.
        artistsViewModel.totalCount.distinctUntilChanged().observe(viewLifecycleOwner) {
            getChildFragment<HorizontalListFragment<*, *>>(R.id.horizontalArtistsContainer)?.reloadView()
            binding.horizontalArtistsContainer.isVisible = (it ?: 0) > 0
        }
        albumsViewModel.totalCount.distinctUntilChanged().observe(viewLifecycleOwner) {
            getChildFragment<HorizontalListFragment<*, *>>(R.id.horizontalAlbumsContainer)?.reloadView()
            binding.horizontalAlbumsContainer.isVisible = (it ?: 0) > 0
        }
        // Unlike the two sections above, tracks has no distinctUntilChanged, so the list reloads
        // on every emission, repeated counts included.
        tracksViewModel.totalCount.observe(viewLifecycleOwner) {
            getChildFragment<VerticalListFragment<*, *>>(R.id.verticalTracksContainer)?.reloadView()
            binding.verticalTracksContainer.isVisible = (it ?: 0) > 0
        }
        // Null loading flags count as false, so for example artists false, albums null and tracks
        // true gives true and keeps the spinner running; only an all-false result stops it, and a
        // true result never starts it.
        CombinedLiveData(artistsViewModel.loading, albumsViewModel.loading) { artist, album ->
            artist ?: false || album ?: false
        }
            .combineWith(tracksViewModel.loading) { artistAlbum, track ->
                artistAlbum ?: false || track ?: false
            }
            .observe(viewLifecycleOwner) {
                if (!it) {
                    binding.refreshLayout.isRefreshing = false
                }
            }
        viewModel.period.observe(viewLifecycleOwner) { period ->
            chartViewModels.forEach { it.setChartPeriod(period) }
            binding.toolbar.tvPeriod.text = period.periodTitle(resources)
        }
        viewModel.user.observe(viewLifecycleOwner) {
            user = it
        }
        // Pairs the report data with the period so the block below runs again when either one
        // changes.
        viewModel.reportData.combineWith(viewModel.period) { data, period ->
            data to period
        }.observe(viewLifecycleOwner) { (data, period) ->
            val reportPeriod = ReportPeriod.fromChartPeriod(period)
            // Scrolls back to the top on each new data or period emission.
            binding.nestedScrollView.scrollTo(0, 0)
            // The block shows only when the chart period maps to a ReportPeriod that is a partial
            // report; a null mapping hides it.
            binding.fragmentAverageScrobbles.isVisible = reportPeriod?.isPartialReport == true
            // The child fragment is configured only when both the stats and the mapped period
            // exist; otherwise it keeps whatever it showed before.
            if (data?.scrobbleStats != null && reportPeriod != null) {
                val fragment =
                    getChildFragment<AverageScrobblesFragment>(R.id.fragment_average_scrobbles)
                fragment?.configure(data.scrobbleStats, reportPeriod)
            }
        }
    }

    private fun refresh() {
        viewModel.refresh()
        chartViewModels.forEach { it.refresh() }
    }

    /**
     * Passed as a method reference to every adapter, so a tap on any item opens that item's url.
     */
    private fun openUrl(item: Media, position: Int) {
        requireContext().openURL(item.url)
    }

    private val artistsDelegate = object : HorizontalListDelegate<Media, MediaViewHolder> {

        override val listViewModel: HorizontalListViewModel<Media>
            get() = artistsViewModel

        // With no count yet, the fixed title is used; with a count of, say, 12, the plural
        // resource is picked for 12 and given the text "12".
        override val listTitle: String get() {
            return artistsViewModel.totalCount.value
                ?.let { resources.getQuantityString(R.plurals.count_artist, it, it.toString()) }
                ?: getString(R.string.top_artist)
        }

        // Passes at most the first MAX_SIZE_SEE_MORE items, plus the full total count and the
        // current period; if items is still null, nothing happens.
        override fun onSeeMoreSelected() {
            artistsViewModel.items
                .value?.take(MAX_SIZE_SEE_MORE)?.let { list ->
                    val args = bundleOf(
                        "items" to list,
                        "quantity" to artistsViewModel.totalCount.value,
                        "period" to viewModel.period.value
                    )
                    findNavController().navigate(R.id.action_chartsFragment_to_seeMoreFragment, args)
                }
        }

        // Each access creates a new adapter rather than reusing one.
        override val adapter: BaseAdapter<Media, MediaViewHolder> get() {
            return MediaAdapter(::openUrl)
        }
    }

    /**
     * Same shape as the artists delegate, backed by albumsViewModel and the album strings.
     */
    private val albumsDelegate = object : HorizontalListDelegate<Media, MediaViewHolder> {

        override val listViewModel: HorizontalListViewModel<Media>
            get() = albumsViewModel

        override val listTitle: String get() {
            return albumsViewModel.totalCount.value?.let {
                resources.getQuantityString(
                    R.plurals.count_album,
                    it,
                    it.toString()
                )
            } ?: getString(R.string.top_album)
        }

        override fun onSeeMoreSelected() {
            albumsViewModel.items
                .value?.take(MAX_SIZE_SEE_MORE)?.let { list ->
                    val args = bundleOf(
                        "items" to list,
                        "quantity" to albumsViewModel.totalCount.value,
                        "period" to viewModel.period.value
                    )
                    findNavController().navigate(
                        R.id.action_chartsFragment_to_seeMoreFragment,
                        args
                    )
                }
        }

        override val adapter: BaseAdapter<Media, MediaViewHolder> get() {
            return MediaAdapter(::openUrl)
        }
    }

    /**
     * Tracks use a vertical list with VerticalMediaAdapter, but otherwise follow the same title
     * and see-more rules as the other two delegates.
     */
    private val tracksDelegate = object : VerticalListDelegate<Media, VerticalMediaViewHolder> {

        override val listViewModel: VerticalListViewModel<Media>
            get() = tracksViewModel

        override val listTitle: String get() {
            return tracksViewModel.totalCount.value?.let {
                resources.getQuantityString(
                    R.plurals.count_track,
                    it,
                    it.toString()
                )
            } ?: getString(R.string.top_track)
        }

        override fun onSeeMoreSelected() {
            tracksViewModel.items
                .value?.take(MAX_SIZE_SEE_MORE)?.let { list ->
                    val args = bundleOf(
                        "items" to list,
                        "quantity" to tracksViewModel.totalCount.value,
                        "period" to viewModel.period.value
                    )
                    findNavController().navigate(
                        R.id.action_chartsFragment_to_seeMoreFragment,
                        args
                    )
                }
        }

        override val adapter: BaseAdapter<Media, VerticalMediaViewHolder> get() {
            return VerticalMediaAdapter(::openUrl)
        }
    }

    private fun initFragments() {
        val topArtistsFragment = HorizontalListFragment.newInstance<Media, MediaViewHolder>("artists")
        val topAlbumsFragment = HorizontalListFragment.newInstance<Media, MediaViewHolder>("albums")
        val topTracksFragment = VerticalListFragment.newInstance<Media, VerticalMediaViewHolder>("tracks")

        // These containers get a fresh set of list fragments on every onCreate, with no check of
        // savedInstanceState; replace drops any restored ones, so each container holds exactly the
        // three added here.
        childFragmentManager.beginTransaction()
            .replace(R.id.horizontalArtistsContainer, topArtistsFragment)
            .replace(R.id.horizontalAlbumsContainer, topAlbumsFragment)
            .replace(R.id.verticalTracksContainer, topTracksFragment)
            .commit()

        // commit only schedules the transaction, so these delegates are set before the child
        // fragments go through their lifecycle.
        topArtistsFragment.delegate = artistsDelegate
        topAlbumsFragment.delegate = albumsDelegate
        topTracksFragment.delegate = tracksDelegate
    }

    companion object {
        @JvmStatic
        fun newInstance() = ChartsFragment()

        /**
         * Cap on how many items are bundled into the see-more navigation arguments; here 50 items.
         */
        const val MAX_SIZE_SEE_MORE = 50
    }
}
