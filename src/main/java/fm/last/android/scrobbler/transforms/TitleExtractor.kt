/*
 * Splits a combined title into artist and track name. Separators are tried in order, and the first
 * one found splits off the artist while the rest is rejoined as the track name. The track is
 * changed in place and returned, and with no separator it comes back unchanged.
 */
package fm.last.android.scrobbler.transforms

import fm.last.android.scrobbler.scrobble.models.Track

import java.util.regex.Pattern

class TitleExtractor : MetadataTransform {

    override fun transform(track: Track): Track {
        var artistName: String? = null
        var trackName: String? = null

        for (separator in SEPARATORS) {
            // Pattern.quote makes "|" and the other separators match literally rather than as
            // regex syntax.
            val result = track.track.split(Pattern.quote(separator).toRegex())
            if (result.size > 1) {
                artistName = result[0]
                // Later pieces are rejoined, so "A - B - C" gives artist "A" and track "B - C".
                trackName = result.subList(1, result.size).joinToString(separator)
                break
            }
        }

        if (trackName != null && artistName != null) {
            trackName = trackName.trim()
            artistName = artistName.trim()

            track.artist = artistName
            track.track = trackName
        }
        return track
    }

    companion object {
        /**
         * Order matters: spaced and longer forms come before bare ones, so " -- " is tried before
         * "--" and "-".
         */
        private val SEPARATORS = arrayOf(
            " -- ", "--", " - ", // hyphen
            " – ", " — ", "-", "–", "—", // long hyphen
            ":", // colon
            "|", // pipe
            "///"
        )
    }
}
