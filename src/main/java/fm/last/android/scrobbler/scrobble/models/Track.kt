/*
 * Models a played track as title, artist, album data, duration in milliseconds and optional art,
 * built from media-session metadata, a last.fm library track or database rows. Image URLs for each
 * size live in a map in the class body, filled through addImage and read through imageOfSize, and
 * toOldTrack converts the whole object into the legacy API type. Extension functions below map
 * image sizes between the library enum, the domain enum and string names.
 */
package fm.last.android.scrobbler.scrobble.models

import android.graphics.Bitmap
import android.media.MediaMetadata
import android.os.Parcelable

import fm.last.android.data.db.entities.LovedTracksEntry
import fm.last.android.data.db.entities.PendingPlaybackEntry
import fm.last.android.data.db.entities.ScrobbleLogEntry
import fm.last.android.scrobbler.transforms.TitleExtractor
import fm.last.api.Album
import fm.last.api.Artist
import fm.last.api.ImageUrl
import fm.last.api.Lyrics
import fm.last.api.TrackOld

import kotlinx.parcelize.Parcelize

/**
 * Only primary-constructor properties are parcelled and used in equals, hashCode and copy, so the
 * images map declared in the body is left out of all of them.
 */
@Parcelize
data class Track @JvmOverloads constructor(
    var track: String,
    var artist: String = "",
    var artistId: String? = null,
    var composer: String? = null,
    var album: String? = null,
    var albumId: String? = null,
    var albumArtist: String? = null,
    var duration: Long? = null,
    var art: Bitmap? = null,
): Parcelable {
    /**
     * Library durations are in seconds, so 215 becomes 215000 ms, while zero or a negative value
     * gives null.
     */
    constructor(track: de.umass.lastfm.Track): this(
        track = track.name,
        artist = track.artist,
        artistId = track.artistMbid,
        album = track.album,
        albumId = track.albumMbid,
        albumArtist = track.artist,
        duration = track.duration.takeIf { it > 0 }?.times(1000L)
    )

    fun isValid(): Boolean = track.isNotEmpty() && artist.isNotEmpty()

    /**
     * Compares title and artist only, so tracks that differ in album or duration still count as
     * the same.
     */
    fun isSameTrack(track: Track?): Boolean {
        return (track != null) && (track.track == this.track) && (track.artist == this.artist)
    }

    private val images: MutableMap<ImageSize, String> = mutableMapOf()

    fun imageOfSize(size: ImageSize): String? {
        return images[size]
    }

    fun addImage(size: ImageSize, url: String) {
        images[size] = url
    }

    /**
     * Fills every field this class lacks with an empty string, passes the duration as its
     * millisecond count in text, and uses the track artist as the album's artist.
     */
    fun toOldTrack(): TrackOld {
        return TrackOld(
            "",
            track,
            "",
            "",
            duration?.toString(),
            "",
            "",
            "",
            Artist(
                artist, "", "", "", emptyArray(), "", "", "", ""
            ),
            Album(
                artist, album, "", "", "", emptyArray()
            ),
            images.map {
                // Sizes with no legacy name, such as ORIGINAL, are passed on with a null size.
                ImageUrl(it.value, it.key.toOldImageSize())
            }.toTypedArray(),
            "",
            "",
            Lyrics(""),
            false
        )
    }

    companion object {
        /**
         * Both title and artist are empty, so isValid returns false.
         */
        fun empty(): Track {
            return Track("", "")
        }

        fun fromMediaMetadata(metadata: MediaMetadata): Track {
            val track: String = metadata.getString(MediaMetadata.METADATA_KEY_TITLE)
                ?: (metadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE) ?: "")
            val artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST)
            val composer = metadata.getString(MediaMetadata.METADATA_KEY_COMPOSER)
            val album = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM)
            val albumArtist = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST)
            val art = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART) ?:
                metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
            // getLong yields 0 when the key is absent, and the check below treats 0 as an unknown
            // duration.
            val duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION)
            val newTrack = Track(track)
            if (duration > 0) {
                // Values below 1000 are taken as seconds and converted to milliseconds
                newTrack.duration =
                    if (duration < 1000) duration * 1000 else duration
            }

            // Empty album strings are skipped and leave the field null.
            if (!album.isNullOrEmpty()) {
                newTrack.album = album
            }
            if (!albumArtist.isNullOrEmpty()) {
                newTrack.albumArtist = albumArtist
            }
            if (art != null) {
                newTrack.art = art
            }
            // Only null is rejected here, so an empty artist string is kept. With neither an
            // artist nor an album artist, TitleExtractor derives the fields from the title, and
            // the composer is never set.
            if (artist != null) {
                newTrack.artist = artist
            } else if (albumArtist != null) {
                newTrack.artist = albumArtist
            } else {
                return TitleExtractor().transform(newTrack)
            }
            if (composer != null) {
                newTrack.composer = composer
            }
            return newTrack
        }
    }

    /**
     * Database rows carry no ids, duration or art, so those properties keep their defaults.
     */
    constructor(playbackEntry: PendingPlaybackEntry) : this(
        track = playbackEntry.track,
        artist = playbackEntry.artist,
        album = playbackEntry.album,
        albumArtist = playbackEntry.albumArtist
    )

    constructor(scrobbleEntry: ScrobbleLogEntry) : this(
        track = scrobbleEntry.track,
        artist = scrobbleEntry.artist,
        album = scrobbleEntry.album,
        albumArtist = scrobbleEntry.albumArtist
    )

    /**
     * Loved-track rows supply only the title and the artist.
     */
    constructor(entry: LovedTracksEntry) : this(
        track = entry.track,
        artist = entry.artist
    )
}

/**
 * Returns null for sizes without a legacy name, for example ORIGINAL, LARGESQUARE and HUGE.
 */
fun ImageSize.toOldImageSize() = when (this) {
    ImageSize.SMALL -> "small"
    ImageSize.MEDIUM -> "medium"
    ImageSize.LARGE -> "large"
    ImageSize.EXTRALARGE -> "extralarge"
    ImageSize.MEGA -> "mega"
    else -> null
}

/**
 * Has no else branch, so any new library constant stops compilation until it is mapped here.
 */
fun de.umass.lastfm.ImageSize.toDomainImageSize(): ImageSize {
    return when (this) {
        de.umass.lastfm.ImageSize.ORIGINAL -> ImageSize.ORIGINAL
        de.umass.lastfm.ImageSize.SMALL -> ImageSize.SMALL
        de.umass.lastfm.ImageSize.MEDIUM -> ImageSize.MEDIUM
        de.umass.lastfm.ImageSize.LARGE -> ImageSize.LARGE
        de.umass.lastfm.ImageSize.LARGESQUARE -> ImageSize.LARGESQUARE
        de.umass.lastfm.ImageSize.HUGE -> ImageSize.HUGE
        de.umass.lastfm.ImageSize.EXTRALARGE -> ImageSize.EXTRALARGE
        de.umass.lastfm.ImageSize.MEGA -> ImageSize.MEGA
    }
}

/**
 * Gives the same names as toOldImageSize but starts from the library enum, and unmapped sizes give
 * null.
 */
fun de.umass.lastfm.ImageSize.toCacheManagerImageSize() = when (this) {
    de.umass.lastfm.ImageSize.SMALL -> "small"
    de.umass.lastfm.ImageSize.MEDIUM -> "medium"
    de.umass.lastfm.ImageSize.LARGE -> "large"
    de.umass.lastfm.ImageSize.EXTRALARGE -> "extralarge"
    de.umass.lastfm.ImageSize.MEGA -> "mega"
    else -> null
}
