/*
 * Gson maps the JSON object under key "topartists" into topArtists.
 */
package fm.last.android.data.repositories.user.models

import com.google.gson.annotations.SerializedName

data class TopArtistsResponse(
    @SerializedName("topartists")
    val topArtists: TopArtists
)
