package fm.last.android.ui.reports.discoveries

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import fm.last.android.R
import fm.last.android.scrobbler.scrobble.models.Discoveries
import fm.last.android.ui.adapter.DefaultFragmentStateAdapter
import fm.last.android.ui.reports.TopType
import fm.last.android.ui.reports.models.ReportPeriod

/**
 * The discoveries card: one DiscoverFragment page per kind of item first scrobbled in the period,
 * each listing at most maxDiscoveries of the top new items.
 */
class DiscoveriesFragment : Fragment(R.layout.fragment_discoveries) {

    private var mediator: TabLayoutMediator? = null

    fun configure(discoveries: Discoveries, period: ReportPeriod, maxDiscoveries: Int) {
        val pages = listOfNotNull(
            discoveries.artistDiscoverData?.let { data ->
                DiscoverItemData(data, discoveries.topArtists.orEmpty().take(maxDiscoveries).mapIndexed { i, t -> t.toTopItem(i + 1) }, TopType.Artist, period)
            },
            discoveries.albumDiscoverData?.let { data ->
                DiscoverItemData(data, discoveries.topAlbums.orEmpty().take(maxDiscoveries).mapIndexed { i, t -> t.toTopItem(i + 1) }, TopType.Album, period)
            },
            discoveries.trackDiscoverData?.let { data ->
                DiscoverItemData(data, discoveries.topTracks.orEmpty().take(maxDiscoveries).mapIndexed { i, t -> t.toTopItem(i + 1) }, TopType.Track, period)
            },
        )
        val pager = requireView().findViewById<ViewPager2>(R.id.view_pager_discoveries)
        // A new adapter per report, so no page of an earlier period is kept.
        pager.adapter = DefaultFragmentStateAdapter(this).apply {
            items = pages.map { DiscoverFragment.newInstance(it) }
        }
        mediator?.detach()
        mediator = TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tabLayout), pager) { tab, position ->
            tab.setText(pages[position].topType.name)
        }.also { it.attach() }
    }
}
