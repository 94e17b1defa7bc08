package fm.last.android.ui.adapter

import androidx.viewbinding.ViewBinding
import fm.last.android.ui.foundation.BaseViewHolder

/**
 * A view holder whose row is the root of a view binding.
 */
abstract class ViewBindingViewHolder<T, VB : ViewBinding>(val binding: VB) : BaseViewHolder<T>(binding.root)
