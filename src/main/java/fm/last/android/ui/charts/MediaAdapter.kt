/*
 * Binds BaseAdapter to Media rows, inflating each item layout unattached and forwarding clicks to
 * the given listener.
 */
package fm.last.android.ui.charts

import fm.last.android.databinding.ItemMediaBinding
import fm.last.android.ui.foundation.BaseAdapter

class MediaAdapter(onItemClickListener: (Media, Int) -> Unit) :
    BaseAdapter<Media, MediaViewHolder>(
        { inflater, parent -> MediaViewHolder(ItemMediaBinding.inflate(inflater, parent, false)) },
        onItemClickListener,
    )
