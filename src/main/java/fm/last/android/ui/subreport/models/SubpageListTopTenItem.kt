/*
 * Holds one top-ten row with a number, title, optional subtitle, scrobble count and optional link.
 * Secondary constructors fill these fields from an artist, album or track.
 */
package fm.last.android.ui.subreport.models

import fm.last.api.Album
import fm.last.api.Artist
import fm.last.api.TrackOld

data class SubpageListTopTenItem(
    val number: Int,
    val title: String,
    val subtitle: String?,
    val scrobbleCount: Int,
    val url: String?
) {
    /**
     * Artist rows leave subtitle null, and playcount is converted with toInt, as in the album and
     * track constructors.
     */
    constructor(number: Int, artist: Artist) : this(
        number = number,
        title = artist.name,
        subtitle = null,
        scrobbleCount = artist.playcount.toInt(),
        url = artist.url
    )

    constructor(number: Int, album: Album) : this(
        number = number,
        title = album.title,
        subtitle = album.artist,
        scrobbleCount = album.playcount.toInt(),
        url = album.url
    )

    /**
     * Subtitle is null when the track has no artist.
     */
    constructor(number: Int, track: TrackOld) : this(
        number = number,
        title = track.name,
        subtitle = track.artist?.name,
        scrobbleCount = track.playcount.toInt(),
        url = track.url
    )
}
