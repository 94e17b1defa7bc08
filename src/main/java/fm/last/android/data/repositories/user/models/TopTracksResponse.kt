/*
 * Gson maps the JSON object under key "toptracks" into topTracks.
 */
package fm.last.android.data.repositories.user.models

import com.google.gson.annotations.SerializedName

data class TopTracksResponse(
    @SerializedName("toptracks")
    val topTracks: TopTracks
)
