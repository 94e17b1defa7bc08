/*
 * Pairs a ListenedArtist with a scrobble count and a date, filled from JSON by Gson through the
 * SerializedName keys, and carries the whole record through a Parcel. The artist's fields are
 * written directly into the same parcel, so createFromParcel must read them with
 * ListenedArtist.CREATOR before it reads the count and date.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MostListenedArtist (
    @SerializedName("artist")
    val artist: ListenedArtist,
    @SerializedName("scrobbles")
    val scrobbles: Int,
    @SerializedName("date")
    val date: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // artist is non-null, so no presence flag comes before it, unlike the nullable fields that
        // MostListens wraps.
        artist.writeToParcel(parcel, flags)
        parcel.writeInt(scrobbles)
        parcel.writeLong(date)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MostListenedArtist> = object : Parcelable.Creator<MostListenedArtist> {
            override fun createFromParcel(parcel: Parcel) = MostListenedArtist(
                ListenedArtist.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readLong()
            )

            override fun newArray(size: Int): Array<MostListenedArtist?> = arrayOfNulls(size)
        }
    }
}
