/*
 * Root object that Gson maps the top-albums JSON onto, under its "topalbums" key.
 */
package fm.last.android.data.repositories.user.models

import com.google.gson.annotations.SerializedName

data class TopAlbumsResponse (
    @SerializedName("topalbums")
    val topAlbums: TopAlbums,
)
