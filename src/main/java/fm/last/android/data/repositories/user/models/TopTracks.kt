/*
 * Gson reads the "track" array into tracks and "@attr" into pageData.
 */
package fm.last.android.data.repositories.user.models

import com.google.gson.annotations.SerializedName

data class TopTracks(
    @SerializedName("track")
    val tracks: List<TrackDTO>,
    @SerializedName("@attr")
    val pageData: PageData
)
