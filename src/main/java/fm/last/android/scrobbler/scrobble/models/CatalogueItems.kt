/*
 * Groups the track, album and artist CatalogueItem blocks with optional top artist, top album and
 * top track entries. Parceling writes the three blocks back to back, then each optional entry as a
 * 0/1 marker followed by its fields. createFromParcel must mirror that sequence exactly, because
 * each nested reader consumes from wherever the previous one stopped.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.google.gson.annotations.SerializedName

data class CatalogueItems(
    @SerializedName("tracks") val tracks: CatalogueItem,
    @SerializedName("albums") val albums: CatalogueItem,
    @SerializedName("artists") val artists: CatalogueItem,
    @SerializedName("top_artist") val topArtist: TopArtist? = null,
    @SerializedName("top_album") val topAlbum: TopAlbum? = null,
    @SerializedName("top_track") val topTrack: TopTrack? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nested items are written inline rather than through writeParcelable, so no class name is
        // stored and the reader knows each type only by its position.
        tracks.writeToParcel(dest, flags)
        albums.writeToParcel(dest, flags)
        artists.writeToParcel(dest, flags)
        if (topArtist == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            topArtist.writeToParcel(dest, flags)
        }
        if (topAlbum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            topAlbum.writeToParcel(dest, flags)
        }
        if (topTrack == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            topTrack.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CatalogueItems> {
            // Kotlin evaluates constructor arguments left to right, which keeps these reads in the
            // same order as the writes.
            override fun createFromParcel(src: Parcel): CatalogueItems = CatalogueItems(
                CatalogueItem.CREATOR.createFromParcel(src),
                CatalogueItem.CREATOR.createFromParcel(src),
                CatalogueItem.CREATOR.createFromParcel(src),
                if (src.readInt() == 0) null else TopArtist.CREATOR.createFromParcel(src),
                if (src.readInt() == 0) null else TopAlbum.CREATOR.createFromParcel(src),
                if (src.readInt() == 0) null else parcelableCreator<TopTrack>().createFromParcel(src)
            )

            override fun newArray(size: Int): Array<CatalogueItems?> {
                return arrayOfNulls(size)
            }
        }
    }
}
