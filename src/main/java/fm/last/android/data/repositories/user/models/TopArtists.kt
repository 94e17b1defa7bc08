/*
 * Wraps one page of top artists together with the paging data read from the "@attr" key.
 */
package fm.last.android.data.repositories.user.models

import com.google.gson.annotations.SerializedName

data class TopArtists(
    @SerializedName("artist")
    val artists: List<ArtistDTO>,
    @SerializedName("@attr")
    val pageData: PageData
)
