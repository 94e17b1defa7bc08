/*
 * Holds one artist entry parsed by Gson from a top-artists list; each property reads the JSON key
 * in its annotation, and the image list feeds the HasImage helpers.
 */
package fm.last.android.data.repositories.user.models

import com.google.gson.annotations.SerializedName
import fm.last.android.scrobbler.scrobble.models.Image

data class ArtistDTO (
    @SerializedName("mbid")
    val mbid: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("playcount")
    val playCount: Int,
    @SerializedName("image")
    override val images: List<Image>,
    @SerializedName("name")
    val name: String,
    @SerializedName("streameable")
    val streamable: Boolean
) : HasImage
