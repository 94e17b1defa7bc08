/*
 * Holds the artist list of a chart, which Gson fills from the key "artist".
 */
package fm.last.android.data.repositories.weeklycharts.models

import fm.last.api.Artist

data class Chart(
    val artist: List<Artist>
)
