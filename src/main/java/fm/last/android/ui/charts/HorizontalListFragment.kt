/*
 * Shows a titled horizontal strip of at most five items, with a see-more button and a progress
 * bar. The title, adapter and view model all come from the delegate. The delegate must be set
 * before the view is created, because onViewCreated reads it once. Each emission of the items
 * LiveData updates both the adapter diff and the see-more button's visibility.
 */
package fm.last.android.ui.charts

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import fm.last.android.R
import fm.last.android.databinding.FragmentHorizontalListBinding
import fm.last.android.ui.foundation.BaseAdapter
import fm.last.android.ui.foundation.BaseViewHolder
import fm.last.android.ui.utils.Diffable
import fm.last.android.utils.extensions.args
import fm.last.android.utils.extensions.calculateDiff

class HorizontalListFragment<T : Diffable, H : BaseViewHolder<T>> : Fragment(R.layout.fragment_horizontal_list) {

    /**
     * Caps the rows shown. With 7 items the first 5 are diffed in and see-more shows; with exactly
     * 5 it still shows, because the check uses >=.
     */
    private val itemsVisible = 5
    val identifier by args<String>()
    private var adapter: BaseAdapter<T, H>? = null
    var viewModel: HorizontalListViewModel<T>? = null
    var delegate: HorizontalListDelegate<T, H>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViews()
        setupBindings()
    }

    fun reloadView() {
        binding.titleTextView.text = delegate?.listTitle
    }

    private fun setUpViews() {
        binding.itemList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.titleTextView.text = delegate?.listTitle
        // Caching the adapter here sends later diffs to the same instance attached to the list. A
        // null delegate leaves the list without an adapter.
        adapter = delegate?.adapter
        binding.itemList.adapter = adapter

        binding.seeMoreButton.setOnClickListener {
            delegate?.onSeeMoreSelected()
        }
    }

    private val binding by viewBinding(FragmentHorizontalListBinding::bind)

    private fun setupBindings() {
        (delegate?.listViewModel)?.let { viewModel ->
            viewModel.items.observe(viewLifecycleOwner) {
                binding.seeMoreButton.visibility = if (it.size >= itemsVisible) View.VISIBLE else View.GONE
                adapter?.calculateDiff(it.take(itemsVisible))
            }

            viewModel.loading.observe(viewLifecycleOwner) {
                binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

    companion object {
        /**
         * The tag is stored under the identifier key, which is read back lazily through the args
         * delegate.
         */
        fun <T : Diffable, H : BaseViewHolder<T>> newInstance(tag: String): HorizontalListFragment<T, H> =
            HorizontalListFragment<T, H>().apply { arguments = bundleOf("identifier" to tag) }
    }
}
