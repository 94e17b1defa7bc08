/*
 * Removes a leading "Ofln - " from the track's artist, editing the given track in place and
 * returning it.
 */
package fm.last.android.scrobbler.transforms

import fm.last.android.scrobbler.scrobble.models.Track

class PandoraOfflineArtistCleaner : MetadataTransform {

    override fun transform(track: Track): Track {
        // The ^ anchor limits removal to the start, so "Ofln - X" becomes "X" and a mid-string
        // match stays.
        return track.apply { artist = artist.replace("^Ofln - ".toRegex(), "") }
    }
}
