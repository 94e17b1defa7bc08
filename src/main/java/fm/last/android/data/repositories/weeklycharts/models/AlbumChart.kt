/*
 * Holds the album list of a chart, which Gson fills from the key "album".
 */
package fm.last.android.data.repositories.weeklycharts.models

import fm.last.api.Album

data class AlbumChart(
    val album: List<Album>
)
