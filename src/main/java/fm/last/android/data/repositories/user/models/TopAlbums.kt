/*
 * Wraps one page of top albums together with the paging data read from the "@attr" key.
 */
package fm.last.android.data.repositories.user.models

import com.google.gson.annotations.SerializedName

data class TopAlbums(
    @SerializedName("album")
    val albums: List<AlbumDTO>,
    @SerializedName("@attr")
    val pageData: PageData
)
