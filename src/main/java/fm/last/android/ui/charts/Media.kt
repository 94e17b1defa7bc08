/*
 * Models one chart entry as an artist, album or track, each built either from a user-repository
 * DTO or from a scrobbler top-list model. The types can be written to a Parcel. Through Diffable,
 * identifier tells a list adapter whether two rows are the same entry, and areContentsTheSame then
 * tells it whether that entry changed.
 */
package fm.last.android.ui.charts

import android.os.Parcelable

import fm.last.android.data.repositories.user.models.AlbumDTO
import fm.last.android.data.repositories.user.models.ArtistDTO
import fm.last.android.data.repositories.user.models.TrackDTO
import fm.last.android.scrobbler.scrobble.models.TopAlbum
import fm.last.android.scrobbler.scrobble.models.TopArtist
import fm.last.android.scrobbler.scrobble.models.TopTrack
import fm.last.android.ui.utils.Diffable
import fm.last.android.utils.extensions.toImageUrl

import kotlinx.parcelize.Parcelize

sealed class Media : Diffable, Parcelable {
    /**
     * Every subclass overrides this with a constructor property, so the null initializer here is
     * only the base default.
     */
    open val url: String? = null

    // Falls back to the name when there is no id
    override val identifier: String get() = when (this) {
        is Artist -> id.ifEmpty { name }
        is Album -> id.ifEmpty { name }
        is Track -> id.ifEmpty { name }
    }

    @Parcelize
    data class Artist(
        val id: String,
        val name: String,
        val scrobbleCount: Int,
        val image: String?,
        override val url: String?,
    ) : Media() {
        /**
         * Takes mbid as the id and passes url through as given; if mbid is empty, identifier falls
         * back to the name.
         */
        constructor(model: ArtistDTO) : this(
            id = model.mbid,
            name = model.name,
            scrobbleCount = model.playCount,
            image = model.firstImageDescending?.url,
            url = model.url,
        )
        /**
         * Top-list models have nullable fields: url doubles as the id, and missing values become
         * "" or 0. With url null and name "X", id is "", so identifier yields "X".
         */
        constructor(model: TopArtist) : this(
            id = model.url ?: "",
            name = model.name ?: "",
            scrobbleCount = model.scrobbles ?: 0,
            image = model.image?.id?.toImageUrl(),
            url = model.url ?: "",
        )
    }

    @Parcelize
    data class Album(
        val id: String,
        val name: String,
        val scrobbleCount: Int,
        val image: String?,
        val artistName: String?,
        override val url: String?,
    ) : Media() {
        constructor(model: AlbumDTO) : this(
            id = model.mbid,
            name = model.name,
            scrobbleCount = model.playCount,
            image = model.firstImageDescending?.url,
            artistName = model.artist.name,
            url = model.url,
        )
        /**
         * A missing artist gives artistName "" rather than null, so the subtitle shows blank text.
         */
        constructor(model: TopAlbum) : this(
            id = model.url ?: "",
            name = model.name ?: "",
            scrobbleCount = model.scrobbles ?: 0,
            image = model.image?.id?.toImageUrl(),
            artistName = model.artist?.name ?: "",
            url = model.url ?: "",
        )
    }

    @Parcelize
    data class Track(
        val id: String,
        val name: String,
        val scrobbleCount: Int,
        val image: String?,
        val artistName: String?,
        override val url: String?,
    ) : Media() {
        constructor(model: TrackDTO) : this(
            id = model.mbid,
            name = model.name,
            scrobbleCount = model.playCount,
            image = model.firstImageDescending?.url,
            artistName = model.artist.name,
            url = model.url,
        )
        /**
         * The image comes from the track's artist, not from the track itself.
         */
        constructor(model: TopTrack) : this(
            id = model.url ?: "",
            name = model.name ?: "",
            scrobbleCount = model.scrobbles ?: 0,
            image = model.artist?.image?.id?.toImageUrl(),
            artistName = model.artist?.name ?: "",
            url = model.url ?: "",
        )
    }

    /**
     * Different subtypes never match. Within a subtype, data-class equality compares every
     * constructor field, so any changed count, image or url counts as a content change.
     */
    override fun areContentsTheSame(other: Diffable) = when (this) {
        is Artist -> other is Artist && other == this
        is Album -> other is Album && other == this
        is Track -> other is Track && other == this
    }
}
