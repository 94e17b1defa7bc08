/*
 * Binds Media items to rows inflated from the vertical media item layout, not attached to the
 * parent on inflation, and passes the given click listener to BaseAdapter unchanged.
 */
package fm.last.android.ui.charts

import android.view.LayoutInflater
import android.view.ViewGroup
import fm.last.android.databinding.VerticalItemMediaBinding
import fm.last.android.ui.foundation.BaseAdapter

class VerticalMediaAdapter(
    onItemClickListener: (Media, Int) -> Unit
) : BaseAdapter<Media, VerticalMediaViewHolder>(
    { layoutInflater: LayoutInflater, parent: ViewGroup ->
        VerticalMediaViewHolder(
            VerticalItemMediaBinding.inflate(layoutInflater, parent, false)
        )
    },
    onItemClickListener
)
