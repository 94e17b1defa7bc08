/*
 * Fills one media row from a Media item, choosing texts and image style by subtype. Artists get a
 * circular photo with the scrobble count as subtitle. Albums get a rounded-corner cover, the
 * artist name as subtitle and the count in the body line.
 */
package fm.last.android.ui.charts

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import fm.last.android.R
import fm.last.android.databinding.ItemMediaBinding
import fm.last.android.ui.adapter.ViewBindingViewHolder

class MediaViewHolder(binding: ItemMediaBinding) :
    ViewBindingViewHolder<Media, ItemMediaBinding>(binding) {
    override fun configure(item: Media) {
        when (item) {
            is Media.Artist -> {
                binding.tvMediaTitle.text = item.name
                // The count picks the plural form and is also passed, as a string, as the format
                // argument.
                binding.tvMediaSubtitle.text = binding.root.resources.getQuantityString(
                    R.plurals.count_scrobbles,
                    item.scrobbleCount,
                    item.scrobbleCount.toString(),
                )
                // The same placeholder shows while loading and after a failed load.
                Glide.with(binding.root.context)
                    .load(item.image)
                    .placeholder(R.drawable.ic_artist_placeholder)
                    .error(R.drawable.ic_artist_placeholder)
                    .circleCrop()
                    .into(binding.ivMediaPhoto)
            }

            is Media.Album -> {
                binding.tvMediaTitle.text = item.name
                binding.tvMediaSubtitle.text = item.artistName
                binding.tvBody.text = binding.root.resources.getQuantityString(
                    R.plurals.count_scrobbles,
                    item.scrobbleCount,
                    item.scrobbleCount.toString(),
                )
                // CenterCrop runs before RoundedCorners(16), so the corners are cut on the
                // cropped, final-sized bitmap.
                Glide.with(binding.root.context)
                    .load(item.image)
                    .placeholder(R.drawable.default_album_dark_128dp)
                    .error(R.drawable.default_album_dark_128dp)
                    .transform(CenterCrop(), RoundedCorners(16))
                    .into(binding.ivMediaPhoto)
            }

            is Media.Track -> throw IllegalStateException("Not implemented")
        }
    }
}
