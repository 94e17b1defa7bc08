/*
 * If the track has a composer, writes it over the artist. The same track object is returned,
 * changed or not.
 */
package fm.last.android.scrobbler.transforms

import fm.last.android.scrobbler.scrobble.models.Track

class SonosRoomCleaner : MetadataTransform {

    override fun transform(track: Track): Track {
        track.composer?.let {
            track.artist = it
        }
        return track
    }
}
