/*
 * Shows a titled, capped preview of a list supplied by a VerticalListDelegate. The delegate
 * provides the title, the adapter and the view model whose items and loading LiveData drive the
 * view. The delegate must be assigned before the view is created, or the title and adapter stay
 * empty and no observers are registered. The see-more button hands control back to the delegate.
 */
package fm.last.android.ui.charts

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import fm.last.android.R
import fm.last.android.databinding.FragmentVerticalListBinding
import fm.last.android.ui.foundation.BaseAdapter
import fm.last.android.ui.foundation.BaseViewHolder
import fm.last.android.ui.utils.Diffable
import fm.last.android.utils.extensions.args
import fm.last.android.utils.extensions.calculateDiff

class VerticalListFragment<T : Diffable, H : BaseViewHolder<T>> : Fragment(R.layout.fragment_vertical_list) {

    private val binding by viewBinding(FragmentVerticalListBinding::bind)

    private var adapter: BaseAdapter<T, H>? = null

    var viewModel: VerticalListViewModel<T>? = null

    var delegate: VerticalListDelegate<T, H>? = null

    // Maximum number of items shown before "see more"
    private val itemsVisible = 5

    val identifier by args<String>()

    val isFullResults by args<Boolean>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up first so the adapter exists before the observers diff items into it.
        setUpViews()
        setupBindings()
    }

    /**
     * Updates only the title from the current delegate and leaves the adapter and observers as
     * they are.
     */
    fun reloadView() {
        with(binding) {
            titleTextView.text = delegate?.listTitle
        }
    }

    private fun setUpViews() {
        with(binding) {
            titleTextView.text = delegate?.listTitle
            adapter = delegate?.adapter
            itemList.adapter = adapter
            seeMoreButton.setOnClickListener {
                delegate?.onSeeMoreSelected()
            }
        }
    }

    private fun setupBindings() {
        val viewModel = delegate?.listViewModel ?: return

        // With 8 items the first 5 are diffed into the adapter and the button shows; with exactly
        // 5 the button also shows; with 3, all appear and the button hides.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            binding.seeMoreButton.isVisible = items.size >= itemsVisible
            adapter?.calculateDiff(items.take(itemsVisible))
        }
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.progressBar.isVisible = isLoading
        }
    }

    companion object {
        fun <T : Diffable, H : BaseViewHolder<T>> newInstance(
            tag: String
        ) = VerticalListFragment<T, H>().apply {
            arguments = bundleOf("identifier" to tag)
        }
    }
}
