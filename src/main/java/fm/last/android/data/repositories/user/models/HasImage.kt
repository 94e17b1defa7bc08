/*
 * Lets any model with an image list pick one image, either by exact size or by a preference order.
 */
package fm.last.android.data.repositories.user.models

import fm.last.android.scrobbler.scrobble.models.Image
import fm.last.android.scrobbler.scrobble.models.ImageSize

interface HasImage {
    val images: List<Image>

    /**
     * Sorts by highest ImageSize ordinal first and skips images whose url is empty or blank; null
     * when none qualifies.
     */
    val firstImageDescending: Image?
        get() = images.sortedByDescending { it.size.ordinal }.firstOrNull() {
            it.url.isNotEmpty() && it.url.isNotBlank()
        }

    /**
     * Exact size match only, with no fallback to other sizes; null otherwise.
     */
    fun getImageBySize(size: ImageSize): Image? = images.firstOrNull {
        it.size == size
    }
}
