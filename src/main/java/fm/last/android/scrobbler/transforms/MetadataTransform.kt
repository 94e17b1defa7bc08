/*
 * Declares one operation that takes a Track and returns a Track.
 */
package fm.last.android.scrobbler.transforms

import fm.last.android.scrobbler.scrobble.models.Track

interface MetadataTransform {
    fun transform(track: Track): Track
}
