/*
 * Groups the optional top album, artist and track, each filled from a snake_case JSON key, and
 * carries them through a Parcel. An int flag comes before each value: 0 means absent and 1 means
 * the nested fields follow. The writer and the reader must both keep the order album, artist,
 * track, or every later value is read at the wrong position.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MostListens (
    @SerializedName("most_listened_album")
    val mostListenedAlbum: MostListenedAlbum?,
    @SerializedName("most_listened_artist")
    val mostListenedArtist: MostListenedArtist?,
    @SerializedName("most_listened_track")
    val mostListenedTrack: MostListenedTrack?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Without this flag, a null album would write nothing, and the reader would take the
        // artist's fields as album data.
        if (mostListenedAlbum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            mostListenedAlbum.writeToParcel(parcel, flags)
        }
        if (mostListenedArtist == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            mostListenedArtist.writeToParcel(parcel, flags)
        }
        if (mostListenedTrack == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            mostListenedTrack.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MostListens> = object : Parcelable.Creator<MostListens> {
            override fun createFromParcel(parcel: Parcel) = MostListens(
                when (parcel.readInt()) {
                    0 -> null
                    else -> MostListenedAlbum.CREATOR.createFromParcel(parcel)
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> MostListenedArtist.CREATOR.createFromParcel(parcel)
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> MostListenedTrack.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int): Array<MostListens?> = arrayOfNulls(size)
        }
    }
}
