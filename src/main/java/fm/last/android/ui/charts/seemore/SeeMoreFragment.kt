/*
 * Shows a full chart of artists, albums or tracks passed in as fragment arguments. The list gets a
 * count-based toolbar title and an optional button that opens the matching web chart page. When
 * the view is created, the toolbar is wired to navigation, then bindData uses the first item's
 * type to pick the title, the adapter and layout, and the see-more URL. Tapping an item or the
 * button starts an ACTION_VIEW intent after the URI passes through appendNonoptConsentParam.
 */
package fm.last.android.ui.charts.seemore

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import fm.last.android.LastFMApplication
import fm.last.android.R
import fm.last.android.databinding.SeeMoreFragmentBinding
import fm.last.android.ui.charts.ChartsFragment
import fm.last.android.ui.charts.Media
import fm.last.android.ui.charts.MediaAdapter
import fm.last.android.ui.charts.VerticalMediaAdapter
import fm.last.android.ui.charts.models.ChartPeriod
import fm.last.android.utils.extensions.appendNonoptConsentParam
import fm.last.android.utils.extensions.args
import fm.last.android.utils.extensions.calculateDiff
import fm.last.android.utils.extensions.setActionBar

class SeeMoreFragment : Fragment(R.layout.see_more_fragment) {

    private val binding by viewBinding(SeeMoreFragmentBinding::bind)

    /**
     * When null, bindData binds nothing and the progress bar stays visible.
     */
    private val items: ArrayList<Media>? by args()
    /**
     * Used only as the number shown in the title, independent of how many items are in the list.
     */
    private val quantity: Int by args()
    private val period: ChartPeriod by args()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_subpage, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActionBar(binding.actionToolbar)
        binding.actionToolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.actionToolbar.setupWithNavController(findNavController())

        bindData()
    }

    private fun bindData() {
        with(binding) {
            progressBar.visibility = View.VISIBLE
            // Assumes a non-empty list, since chartItems[0] throws on an empty one.
            items?.let { chartItems ->
                setupTitle(chartItems[0])
                bindAdapter(chartItems)
                setupSeeMore(chartItems.size, chartItems[0], period)
            }
        }
    }

    private fun bindAdapter(items: List<Media>) {
        // The first item's type decides the layout for the whole list. Tracks use the
        // RecyclerView's existing layout manager, and other types get a two-column grid.
        if (items[0] is Media.Track) {
            VerticalMediaAdapter(::openUrl).also {
                requireView().findViewById<RecyclerView>(R.id.rvMedia).adapter = it
                it.calculateDiff(items)
            }
        } else {
            MediaAdapter(::openUrl).also {
                requireView().findViewById<RecyclerView>(R.id.rvMedia).layoutManager = GridLayoutManager(requireContext(), 2)
                requireView().findViewById<RecyclerView>(R.id.rvMedia).adapter = it
                it.calculateDiff(items)
            }
        }
        // Hidden only after the adapter has received its items.
        binding.progressBar.visibility = View.GONE
    }

    private fun setupTitle(mediaType: Media) {
        with(binding) {
            // getQuantityString uses quantity both to choose the plural form and as the format
            // argument, so a quantity of 1 picks the singular text with 1 inserted.
            actionToolbar.title = when (mediaType) {
                is Media.Artist -> resources.getQuantityString(R.plurals.count_artist, quantity, quantity)
                is Media.Album -> resources.getQuantityString(R.plurals.count_album, quantity, quantity)
                is Media.Track -> resources.getQuantityString(R.plurals.count_track, quantity, quantity)
            }
        }
    }

    private fun setupSeeMore(itemsSize: Int, mediaType: Media, period: ChartPeriod) {
        with(binding.seeMoreButton) {
            // Shown only when the list holds at least MAX_SIZE_SEE_MORE items, so shorter lists
            // hide the button.
            isVisible = itemsSize >= ChartsFragment.MAX_SIZE_SEE_MORE
            setOnClickListener {
                // The session name and period value fill the string's format placeholders in that
                // order.
                val url = requireContext().getString(when (mediaType) {
                    is Media.Artist -> R.string.url_see_more_artists
                    is Media.Album -> R.string.url_see_more_albums
                    is Media.Track -> R.string.url_see_more_tracks
                }, LastFMApplication.getInstance().session.name, period.value)

                with(Intent(Intent.ACTION_VIEW)) {
                    data = Uri.parse(url).appendNonoptConsentParam()
                    requireContext().startActivity(this)
                }
            }
        }
    }

    /**
     * Passed as a function reference to both adapters; position is not used here.
     */
    internal fun openUrl(item: Media, position: Int) {
        with(Intent(Intent.ACTION_VIEW)) {
            data = Uri.parse(item.url).appendNonoptConsentParam()
            requireContext().startActivity(this)
        }
    }
}
