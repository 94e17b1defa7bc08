/*
 * Renders one Media row with a title, an artist name, a pluralized scrobble count and a rounded
 * cover image loaded with Glide.
 */
package fm.last.android.ui.charts

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import fm.last.android.R
import fm.last.android.databinding.VerticalItemMediaBinding
import fm.last.android.ui.adapter.ViewBindingViewHolder

class VerticalMediaViewHolder(binding: VerticalItemMediaBinding) :
    ViewBindingViewHolder<Media, VerticalItemMediaBinding>(binding) {

    override fun configure(item: Media) {
        // Only tracks are supported; any other Media subtype throws IllegalStateException here.
        check(item is Media.Track) { "Not implemented" }
        with(binding) {
            tvMediaTitle.text = item.name
            tvMediaSubtitle.text = item.artistName

            // scrobbleCount both picks the plural form and fills its placeholder, so in English 1
            // gets the singular wording and 12 the plural.
            tvBody.text = binding.root.resources.getQuantityString(
                R.plurals.count_scrobbles,
                item.scrobbleCount,
                item.scrobbleCount.toString()
            )

            // Placeholder and error share the same default cover; the image is center-cropped
            // first and its corners are then rounded with a 16-pixel radius.
            Glide
                .with(root.context)
                .load(item.image)
                .placeholder(R.drawable.default_album_dark_40dp)
                .error(R.drawable.default_album_dark_40dp)
                .transform(CenterCrop(), RoundedCorners(16))
                .into(ivMediaPhoto)
        }
    }
}
