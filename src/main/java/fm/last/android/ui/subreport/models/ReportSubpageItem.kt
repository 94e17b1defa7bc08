/*
 * Carries the data for one report subpage row: display strings, an optional image, and album,
 * track and artist fields that can be reassigned.
 */
package fm.last.android.ui.subreport.models

import de.umass.lastfm.Album
import de.umass.lastfm.Artist
import fm.last.android.scrobbler.scrobble.models.Track

data class ReportSubpageItem(
    val image: String?,
    val placeholder: String,
    val number: Int,
    val title: String,
    val subtitle: String?,
    var album: Album?,
    var track: Track?,
    var artist: Artist?,
    var scrobbles: Int = 0
)
