/*
 * Holds one entry of a top-tracks listing, read from JSON by Gson under the annotated keys and
 * passed between Android components as a Parcelable, with every field optional.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class TopTrack(
    @SerializedName("name") val name: String? = null,
    @SerializedName("scrobbles") val scrobbles: Int? = 0,
    @SerializedName("primary_album") val album: TopAlbum? = null,
    @SerializedName("artist") val artist: TopArtist? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("percentile") val percentile: Int? = 0,
    @SerializedName("position") val position: Int? = 0
) : Parcelable
