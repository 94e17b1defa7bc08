/*
 * Maps each of the three scrobbler top models onto the shared TopItem row. A null name becomes an
 * empty string, a null scrobble count becomes 0, and each kind gets its own placeholder drawable.
 */
package fm.last.android.ui.reports.discoveries

import fm.last.android.R
import fm.last.android.scrobbler.scrobble.models.TopAlbum
import fm.last.android.scrobbler.scrobble.models.TopArtist
import fm.last.android.scrobbler.scrobble.models.TopTrack
import fm.last.android.utils.extensions.toImageUrl

fun TopArtist.toTopItem(position: Int) = TopItem(
    name = name ?: "",
    scrobbles = scrobbles ?: 0,
    url = url,
    img = image?.id?.toImageUrl(),
    placeHolder = R.drawable.mic_placeholder,
    position = position,
    metaLinks = metalinks,
)

fun TopAlbum.toTopItem(position: Int) = TopItem(
    name = name ?: "",
    scrobbles = scrobbles ?: 0,
    url = url,
    img = image?.id?.toImageUrl(),
    placeHolder = R.drawable.album_placeholder,
    position = position,
    owner = artist?.name ?: "",
    metaLinks = artist?.metalinks,
)

fun TopTrack.toTopItem(position: Int) = TopItem(
    name = name ?: "",
    scrobbles = scrobbles ?: 0,
    url = url,
    img = ((album?.image?.id ?: artist?.image?.id)?.toImageUrl()),
    placeHolder = R.drawable.music_note_placeholder,
    position = position,
    owner = artist?.name ?: "",
    metaLinks = artist?.metalinks,
)
